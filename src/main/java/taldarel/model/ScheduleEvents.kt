package taldarel.model

// The schedule's events of a period, and whether the client may move them
data class ScheduleEvents(
    val can_move_events: Boolean,
    val events: List<ScheduleEvent>
)
