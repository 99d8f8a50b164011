/*
 * Check-in answers keyed by string; ScheduleEvent.checkedIn reads any unknown string as Missed.
 */
package taldarel.model

enum class CheckInState(val type: String) {
    Yes("yes"),
    No("no"),
    Missed("missed")
}
