/*
 * Feeds a two-page pager: position 0 builds the results table and every other position builds the
 * chart. Only the current page is resumed, and the titles follow the same split.
 */
package taldarel.application.workout.results.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import taldarel.application.workout.results.detail.chart.WorkoutResultsChartFragment
import taldarel.application.workout.results.detail.results.WorkoutResultsFragment

/** The past results' tabs: the table, the chart. */
class WorkoutResultsDetailAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Must stay in step with getItem and getPageTitle, which treat any non-zero position as the
     * chart.
     */
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> WorkoutResultsFragment.newInstance()
        else -> WorkoutResultsChartFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "Results" else "Chart"
}
