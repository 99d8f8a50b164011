/*
 * Lets the user view and edit the interval timer settings held in viewModel.intervals, and start
 * or reset the timer. Each of the five labels opens a number-picker dialog that starts at the
 * field's current value. On Done, the picked value goes to the setter chosen by IntervalField.
 * onCreateView must run before onViewCreated, because it assigns binding. viewModel must be set
 * through the one-argument constructor or newInstance before the view is created, or the lateinit
 * read throws.
 */
package taldarel.application.workout.timer

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutTimerIntervalsBinding

class WorkoutTimerIntervalsFragment() : Fragment() {
    /**
     * Must be assigned before onViewCreated, which reads viewModel.intervals; the no-argument
     * constructor leaves it unset.
     */
    lateinit var viewModel: WorkoutTimerViewModel

    constructor(viewModel: WorkoutTimerViewModel) : this() {
        this.viewModel = viewModel
    }

    /**
     * Tags which setting a dialog is editing, so one dialog routine can serve all five labels and
     * route the result in its Done handler.
     */
    enum class IntervalField {
        WorkMins, WorkSecs, RestMins, RestSecs, Reps
    }

    private lateinit var binding: FragmentWorkoutTimerIntervalsBinding
    private lateinit var workMinsLabel: TextView
    private lateinit var workSecsLabel: TextView
    private lateinit var restMinsLabel: TextView
    private lateinit var restSecsLabel: TextView
    private lateinit var repsLabel: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_workout_timer_intervals, container, false
        )
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views
        // while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding receives only the intervals object, so layout expressions refer to its
        // fields directly.
        binding.viewModel = viewModel.intervals

        workMinsLabel = requireView().findViewById(R.id.timer_work_mins)
        workSecsLabel = requireView().findViewById(R.id.timer_work_secs)
        restMinsLabel = requireView().findViewById(R.id.timer_rest_mins)
        restSecsLabel = requireView().findViewById(R.id.timer_rest_secs)
        repsLabel = requireView().findViewById(R.id.timer_reps)

        workMinsLabel.setOnClickListener {
            // A null value is shown as 0, so an unset field opens the picker at zero.
            displayNumPickerDialog(
                "Work Minutes", viewModel.intervals.workMins.value ?: 0, IntervalField.WorkMins
            )
        }

        workSecsLabel.setOnClickListener {
            displayNumPickerDialog(
                "Work Seconds", viewModel.intervals.workSecs.value ?: 0, IntervalField.WorkSecs
            )
        }

        restMinsLabel.setOnClickListener {
            displayNumPickerDialog(
                "Rest Minutes", viewModel.intervals.restMins.value ?: 0, IntervalField.RestMins
            )
        }

        restSecsLabel.setOnClickListener {
            displayNumPickerDialog(
                "Rest Seconds", viewModel.intervals.restSecs.value ?: 0, IntervalField.RestSecs
            )
        }

        repsLabel.setOnClickListener {
            displayNumPickerDialog(
                "Repeat", viewModel.intervals.reps.value ?: 0, IntervalField.Reps
            )
        }

        // Start and reset act on the whole view model rather than on intervals, so this screen
        // shares those calls with the stopwatch screen.
        requireView().findViewById<Button>(R.id.workout_timer_interval_start).setOnClickListener {
            viewModel.toggleTimer()
        }

        requireView().findViewById<Button>(R.id.workout_timer_interval_reset).setOnClickListener {
            viewModel.resetTimer()
        }
    }

    private fun displayNumPickerDialog(title: String, value: Int, field: IntervalField) {
        // The same 0 to 59 range is applied to every field, Reps included.
        val picker = NumberPicker(context).apply {
            minValue = 0
            maxValue = 59
            this.value = value
        }

        val builder = AlertDialog.Builder(context).apply {
            setTitle(title)
            setView(picker)
            // picker.value is read when Done is clicked, so the setter receives the last value
            // scrolled to, and nothing is written before then.
            setPositiveButton("Done") { _, _ ->
                when(field) {
                    IntervalField.WorkMins -> viewModel.intervals.setWorkMins(picker.value)
                    IntervalField.WorkSecs -> viewModel.intervals.setWorkSecs(picker.value)
                    IntervalField.RestMins -> viewModel.intervals.setRestMins(picker.value)
                    IntervalField.RestSecs -> viewModel.intervals.setRestSecs(picker.value)
                    IntervalField.Reps -> viewModel.intervals.setReps(picker.value)
                }
            }
            // Cancel only closes the dialog, so the stored value stays as it was.
            setNeutralButton("Cancel") { _, _ ->
                // nothing to reset, simply dismiss
            }
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    companion object {
        /**
         * Builds the fragment through the view-model constructor and attaches an empty arguments
         * Bundle.
         */
        @JvmStatic
        fun newInstance(viewModel: WorkoutTimerViewModel) =
            WorkoutTimerIntervalsFragment(viewModel).apply {
                arguments = Bundle()
            }
    }
}
