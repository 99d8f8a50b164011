/*
 * Turns one habit into what its detail screen shows: its events newest first, a completed-days
 * label, and a label for each check-in state.
 */
package taldarel.application.tracking.habits.detail

import androidx.lifecycle.ViewModel
import taldarel.model.CheckInState
import taldarel.model.Habit
import taldarel.model.ScheduleEvent
import taldarel.shared.helpers.pluralise

class HabitDetailViewModel(val habit: Habit) : ViewModel() {

    // newest check-in first
    val events: List<ScheduleEvent> = habit.events?.sortedByDescending { it.date } ?: listOf()

    /**
     * With 3 of 5 events marked Yes, the text is "3 of ", then "5 day" passed through pluralise
     * with 5, then " completed".
     */
    val completedLabel: String
        get() = "${events.count { it.checkedIn == CheckInState.Yes }} of " + "%d day".format(events.size).pluralise(events.size) + " completed"

    fun stateLabel(event: ScheduleEvent): String = when (event.checkedIn) {
        CheckInState.Yes -> "Completed"
        CheckInState.No -> "Skipped"
        CheckInState.Missed -> "Missed"
    }
}
