/*
 * A program's id, optional name and its workouts as menu entries.
 */
package taldarel.model

data class ProgramListItem(
    val id: Int,
    val name: String?,
    val workouts: List<WorkoutMenuItem>
)
