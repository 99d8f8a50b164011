/*
 * Holds a guides folder's name and the attachments whose `attachment_id` is in the folder's
 * `fileIds`, worked out once at construction, and forwards file taps to `fileSelected`.
 */
package taldarel.application.guides.folder

import androidx.lifecycle.ViewModel
import taldarel.model.Attachment
import taldarel.model.GuidesFolder

class GuidesFileListViewModel(
    topicFolder: GuidesFolder,
    fullFileList: List<Attachment>,
    private val fileSelected: (Attachment) -> Unit
) : ViewModel() {

    val title: String = topicFolder.name
    /**
     * The result keeps the order of `fullFileList`, not the order of `fileIds`.
     */
    val files: List<Attachment> = fullFileList.filter { topicFolder.fileIds.contains(it.attachment_id) }

    fun didSelectFile(file: Attachment) {
        fileSelected(file)
    }
}
