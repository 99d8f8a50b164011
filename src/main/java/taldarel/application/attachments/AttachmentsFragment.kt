package taldarel.application.attachments

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AttachmentsFragment(private val viewModel: AttachmentsViewModel) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Attachments")
            .setItems(viewModel.attachments.map { it.attachmentName }.toTypedArray()) { _, index ->
                viewModel.showAttachment(viewModel.attachments[index])
            }
            .setNegativeButton("Close", null)
            .create()
}
