/*
 * Lists attachment names in a single-choice dialog with nothing preselected, and passes the tapped
 * attachment, found by the same index, to showAttachment; a tap does not close the dialog.
 */
package taldarel.application.attachments

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AttachmentsFragment(private val viewModel: AttachmentsViewModel) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Attachments")
            .setSingleChoiceItems(viewModel.attachments.map { it.attachmentName }.toTypedArray(), -1) { _, index ->
                viewModel.showAttachment(viewModel.attachments[index])
            }
            .setNegativeButton("Close", null)
            .create()
}
