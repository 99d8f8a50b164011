/*
 * Holds attachments and the callback that opens one, with optional playing-state callbacks that
 * default to doing nothing and reporting false.
 */
package taldarel.application.attachments

import androidx.lifecycle.ViewModel

import taldarel.model.Attachment
import taldarel.model.AttachmentType

class AttachmentsViewModel(
    val attachments: List<Attachment>,
    val addIsPlaying: () -> Unit = { },
    val removeIsPlaying: () -> Unit = { },
    val getIsPlaying: () -> Boolean = { false },
    val showAttachment: (Attachment) -> Unit
) : ViewModel() {

    // Builds showAttachment from attachmentType: for example, an attachment of type Video goes to
    // showVideo, while the playing-state callbacks keep their defaults.
    constructor(
        attachments: List<Attachment>,
        showPdf: (Attachment) -> Unit,
        showVideo: (Attachment) -> Unit,
        showTextDoc: (Attachment) -> Unit,
        showSpreadsheet: (Attachment) -> Unit
    ) : this(attachments, showAttachment = {
        when (it.attachmentType) {
            AttachmentType.Pdf -> showPdf(it)
            AttachmentType.Video -> showVideo(it)
            AttachmentType.Doc -> showTextDoc(it)
            AttachmentType.Spreadsheet -> showSpreadsheet(it)
        }
    })
}
