/*
 * Logbook kinds keyed by string; TrackingMenuItem reuses these strings.
 */
package taldarel.model

enum class ScheduleEventLogbookType(val type: String) {
    Adherence("adherence"),
    FoodDiary("food_diary"),
    ProgressPhoto("progress_photo"),
    ResultsTracking("results_tracking")
}
