/*
 * A workout's id and title, as listed for a program.
 */
package taldarel.model

data class WorkoutMenuItem(
    val id: Int,
    val title: String
)
