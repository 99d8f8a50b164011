/*
 * Shows a workout's introduction in an alert dialog titled with the workout's title, with a
 * fallback text when there is no introduction. Its one Close button only dismisses the dialog.
 */
package taldarel.application.workout.intro

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import taldarel.coordinators.WorkoutCoordinator

class WorkoutIntroFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModel = WorkoutCoordinator.getWorkoutIntroViewModel()
        return AlertDialog.Builder(requireContext())
            .setTitle(viewModel.workout.title)
            .setMessage(viewModel.workout.intro ?: "No introduction")
            .setPositiveButton("Close", null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance() = WorkoutIntroFragment().apply {
            // The bundle stays empty, because the workout comes from the coordinator's view model.
            arguments = Bundle()
        }
    }
}
