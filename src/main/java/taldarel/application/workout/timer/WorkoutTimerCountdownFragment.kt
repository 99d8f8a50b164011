/*
 * Lets the user set a countdown length with hour, minute and second pickers and passes it to the
 * shared timer view model. Each picker change copies all three values into viewModel.countdown and
 * recomputes the total there. The reset and start buttons only call the view model. The view model
 * must come through the secondary constructor or newInstance before the view is created, because
 * onViewCreated reads it.
 */
package taldarel.application.workout.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutTimerTimerBinding

class WorkoutTimerCountdownFragment(): Fragment() {
    /**
     * Stays uninitialized when the system recreates the fragment through the no-argument
     * constructor, and reading it in onViewCreated would then throw.
     */
    lateinit var viewModel: WorkoutTimerViewModel

    constructor(viewModel: WorkoutTimerViewModel) : this() {
        this.viewModel = viewModel
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: WorkoutTimerViewModel): WorkoutTimerCountdownFragment {
            return WorkoutTimerCountdownFragment(viewModel)
                    .apply {
                        arguments = Bundle()
                    }
        }
    }

    private lateinit var binding: FragmentWorkoutTimerTimerBinding

    private lateinit var hrs: NumberPicker
    private lateinit var min: NumberPicker
    private lateinit var sec: NumberPicker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout_timer_timer, container, false)

        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewModel = viewModel.countdown

        hrs = requireView().findViewById(R.id.numpicker_hours)
        min = requireView().findViewById(R.id.numpicker_minutes)
        sec = requireView().findViewById(R.id.numpicker_seconds)

        // Pickers start at 0 by default, so hours run from 0 to 12 and minutes and seconds from 0
        // to 59. The longest countdown is 12 h 59 min 59 s, which is 46799 seconds.
        hrs.maxValue = 12
        min.maxValue = 59
        sec.maxValue = 59

        requireView().findViewById<Button>(R.id.workout_timer_countdown_reset).setOnClickListener {
            viewModel.resetTimer()
        }
        requireView().findViewById<Button>(R.id.workout_timer_countdown_start).setOnClickListener {
            viewModel.toggleTimer()
        }

        hrs.setOnValueChangedListener { _, _, _ ->
            onTimeChanged()
        }
        min.setOnValueChangedListener { _, _, _ ->
            onTimeChanged()
        }
        sec.setOnValueChangedListener { _, _, _ ->
            onTimeChanged()
        }
    }

    /**
     * Reads all three pickers, not only the one that changed, so the stored fields always agree
     * with the total. For example, 1 hour, 2 minutes and 3 seconds give 3600 + 120 + 3 = 3723.
     */
    private fun onTimeChanged() {
        val hrsValue = hrs.value
        val minValue = min.value
        val secValue = sec.value
        viewModel.countdown.hrs = hrsValue
        viewModel.countdown.mins = minValue
        viewModel.countdown.secs = secValue

        // Total countdown length in seconds
        viewModel.countdown.countdownTime = (hrsValue * 60 * 60) + (minValue * 60) + secValue
    }
}
