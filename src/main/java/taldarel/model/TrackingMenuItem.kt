/*
 * The entries of the tracking menu, each with a type string, title and icon. itemForType maps a
 * string back to its entry, which lets a schedule logbook type select a menu item.
 */
package taldarel.model

import androidx.annotation.DrawableRes

import com.taldarel.ptd.R

// type strings are those of ScheduleEventLogbookType where a logbook exists
enum class TrackingMenuItem(val type: String, val title: String, @DrawableRes val icon: Int) {
    FoodDiary(ScheduleEventLogbookType.FoodDiary.type, "Food Diary", R.drawable.icon_tracking_food_diary),
    ProgressPhotos(ScheduleEventLogbookType.ProgressPhoto.type, "Progress Photos", R.drawable.icon_tracking_progress_photos),
    ResultTracking(ScheduleEventLogbookType.ResultsTracking.type, "Results Tracking", R.drawable.icon_tracking_results),
    /**
     * Habits, Forms and Assessments use their own strings, which no ScheduleEventLogbookType
     * produces.
     */
    Habits("habits", "Habits", R.drawable.icon_tracking_habits),
    AdherenceChart(ScheduleEventLogbookType.Adherence.type, "Adherence Chart", R.drawable.icon_tracking_adherence),
    Forms("forms", "Forms", R.drawable.icon_tracking_forms),
    Assessments("assessments", "Assessments", R.drawable.icon_tracking_assessments);

    companion object {
        /**
         * Returns the first entry with an equal type; for example, "progress_photo" gives
         * ProgressPhotos and any unmatched string gives FoodDiary.
         */
        fun itemForType(type: String): TrackingMenuItem =
            values().firstOrNull { it.type == type } ?: FoodDiary
    }
}
