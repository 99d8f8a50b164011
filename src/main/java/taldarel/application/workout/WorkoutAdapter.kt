/*
 * Supplies the workout screen's two pager pages, building a new fragment whenever the pager asks
 * for one; only the page on screen is resumed.
 */
package taldarel.application.workout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import taldarel.application.workout.card.WorkoutCardsFragment
import taldarel.application.workout.list.WorkoutListFragment

/** The workout's two pages: 0 the list, 1 the cards. */
class WorkoutAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> WorkoutListFragment()
        else -> WorkoutCardsFragment()
    }
}
