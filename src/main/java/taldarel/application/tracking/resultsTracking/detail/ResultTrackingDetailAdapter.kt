/*
 * Pages a results-tracking sheet into two tabs: position 0 is the results list titled Results, and
 * any other position is the chart titled Chart.
 */
package taldarel.application.tracking.resultsTracking.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import taldarel.application.tracking.resultsTracking.detail.chart.ResultTrackingChartFragment
import taldarel.application.tracking.resultsTracking.detail.results.ResultTrackingResultsFragment

/**
 * Only the page on screen is resumed; the other stays at most started.
 */
class ResultTrackingDetailAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) ResultTrackingResultsFragment() else ResultTrackingChartFragment()

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "Results" else "Chart"
}
