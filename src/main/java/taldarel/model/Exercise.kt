package taldarel.model

import java.io.Serializable

data class Exercise(
    val exercise_id: Int,
    var exResults: ExerciseResult?
) : Serializable
