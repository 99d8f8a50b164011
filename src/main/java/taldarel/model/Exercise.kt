/*
 * One exercise of a workout; exResults is filled in afterwards by Program.mapResultsToExercises.
 */
package taldarel.model

import java.io.Serializable

data class Exercise(
    val exercise_id: Int,
    var exResults: ExerciseResult?,
    val title: String? = null,
    val instructions: String? = null,
    val video_url: String? = null
) : Serializable
