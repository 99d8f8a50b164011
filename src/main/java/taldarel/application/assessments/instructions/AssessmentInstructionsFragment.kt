/*
 * Shows an assessment's name as the title and its instructions as the message in a dialog with a
 * Close button, using "No instructions" when instructions is null. The view model comes in through
 * the constructor.
 */
package taldarel.application.assessments.instructions

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AssessmentInstructionsFragment(private val viewModel: AssessmentInstructionsViewModel) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(viewModel.assessment.name)
            .setMessage(viewModel.assessment.instructions ?: "No instructions")
            .setPositiveButton("Close", null)
            .create()
}
