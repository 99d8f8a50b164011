/*
 * Gives the diary's pager a fresh fragment for each page: meals at position 0, and drinks for any
 * other position; the titles follow the same split.
 */
package taldarel.application.tracking.foodDiary.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import taldarel.application.tracking.foodDiary.list.drinks.FoodDiaryDrinksFragment
import taldarel.application.tracking.foodDiary.list.meals.FoodDiaryMealsFragment

// The food diary's two pages: Meals and Drinks
class FoodDiaryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Matches the two branches of getItem and getPageTitle.
     */
    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = if (position == 0) FoodDiaryMealsFragment() else FoodDiaryDrinksFragment()

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "Meals" else "Drinks"
}
