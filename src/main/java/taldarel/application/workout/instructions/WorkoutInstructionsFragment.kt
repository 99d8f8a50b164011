/*
 * Shows one exercise's instructions in an alert dialog with a fallback text and a Close button
 * that only dismisses it. The exercise comes from the view model WorkoutCoordinator returns each
 * time the dialog is built.
 */
package taldarel.application.workout.instructions

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import taldarel.coordinators.WorkoutCoordinator

class WorkoutInstructionsFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModel = WorkoutCoordinator.getWorkoutInstructionsViewModel()
        return AlertDialog.Builder(requireContext())
            .setTitle(viewModel.exercise.title)
            .setMessage(viewModel.exercise.instructions ?: "No instructions")
            .setPositiveButton("Close", null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance() = WorkoutInstructionsFragment().apply {
            // The bundle stays empty, because the exercise is taken from the coordinator and not
            // from the arguments.
            arguments = Bundle()
        }
    }
}
