/*
 * Maps each pager position to a ViewState entry and builds that mode's fragment with the shared
 * timer view model, so every page works on the same object. Page order follows the enum's
 * declaration order, and the titles are the enum names as written.
 */
package taldarel.application.workout.timer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The timer sheet's pages, in the order of WorkoutTimerViewModel.ViewState. */
class WorkoutTimerAdapter(fm: FragmentManager, private val viewModel: WorkoutTimerViewModel) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Tied to the enum, so adding an entry adds a page.
     */
    override fun getCount(): Int = WorkoutTimerViewModel.ViewState.values().size

    /**
     * The when covers every entry, so a new ViewState entry fails to compile until it gets a page.
     */
    override fun getItem(position: Int): Fragment = when (WorkoutTimerViewModel.ViewState.values()[position]) {
        WorkoutTimerViewModel.ViewState.Stopwatch -> WorkoutTimerStopwatchFragment.newInstance(viewModel)
        WorkoutTimerViewModel.ViewState.Timer -> WorkoutTimerCountdownFragment.newInstance(viewModel)
        WorkoutTimerViewModel.ViewState.Intervals -> WorkoutTimerIntervalsFragment.newInstance(viewModel)
    }

    override fun getPageTitle(position: Int): CharSequence = WorkoutTimerViewModel.ViewState.values()[position].name
}
