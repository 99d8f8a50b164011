/*
 * Event kinds keyed by string; ScheduleEvent.eventType compares its type against these.
 */
package taldarel.model

enum class ScheduleEventType(val type: String) {
    UpdateProgress("update_progress"),
    Assessment("assessment"),
    FillForm("form"),
    Program("program"),
    ViewCoaching("coaching"),
    Habit("habit")
}
