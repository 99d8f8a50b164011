package taldarel.model

import java.io.Serializable

// A habit the trainer set, with its check-ins: the schedule's habit events
data class Habit(
    val id: Int,
    val title: String?,
    val note: String?,
    val events: List<ScheduleEvent>?
) : Serializable
