/*
 * Dashboard payload: events, progress widgets, trainer bio and whether events may be moved.
 */
package taldarel.model

data class Dashboard(
    val events: List<ScheduleEvent>,
    val widgets: List<DashboardProgress>,
    val trainer_bio: String?,
    val can_move_events: Boolean
)
