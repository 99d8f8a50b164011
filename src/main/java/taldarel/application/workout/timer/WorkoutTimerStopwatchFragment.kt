/*
 * Shows the stopwatch screen, binding its layout to viewModel.stopwatch. Its start and reset
 * buttons call toggleTimer and resetTimer on the same kind of view model that the intervals screen
 * uses. As with that screen, viewModel must be set through the one-argument constructor or
 * newInstance before onViewCreated runs.
 */
package taldarel.application.workout.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutTimerStopwatchBinding

class WorkoutTimerStopwatchFragment() : Fragment() {
    lateinit var viewModel: WorkoutTimerViewModel

    constructor(viewModel: WorkoutTimerViewModel) : this() {
        this.viewModel = viewModel
    }

    private lateinit var binding: FragmentWorkoutTimerStopwatchBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_workout_timer_stopwatch, container, false
        )
        // Lets LiveData in the stopwatch layout refresh the views while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the stopwatch part of the view model is handed to the layout.
        binding.viewModel = viewModel.stopwatch

        requireView().findViewById<Button>(R.id.timer_stopwatch_start).setOnClickListener {
            viewModel.toggleTimer()
        }

        requireView().findViewById<Button>(R.id.timer_stopwatch_reset).setOnClickListener {
            viewModel.resetTimer()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: WorkoutTimerViewModel) =
            WorkoutTimerStopwatchFragment(viewModel).apply {
                // The arguments Bundle stays empty; the view model is passed only through the
                // constructor.
                arguments = Bundle()
            }
    }
}
