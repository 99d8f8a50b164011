/*
 * A workout's id, title, exercises and optional intro; it is Serializable together with its
 * exercises.
 */
package taldarel.model

import java.io.Serializable

data class Workout(
    val id: Int,
    val title: String,
    val exercises: List<Exercise>,
    val intro: String? = null
) : Serializable
