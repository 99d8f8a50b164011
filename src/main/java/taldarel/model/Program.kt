/*
 * A program's workouts with their per-exercise result history, which is copied into each exercise
 * on request.
 */
package taldarel.model

data class Program(
    val id: Int,
    val workouts: List<Workout>,
    val attachments: List<Attachment>?,
    val can_prompt_for_review: Boolean,
    // result history of each exercise, by exercise id
    val results: Map<String, ExerciseResult>?
) {
    /**
     * Call this after the program is built and before any exercise's results are read. The key is
     * the id's decimal string, so 42 looks up "42"; a missing entry or a null map sets exResults
     * to null.
     */
    fun mapResultsToExercises() {
        for (workout in workouts) {
            for (exercise in workout.exercises) {
                exercise.exResults = results?.get(exercise.exercise_id.toString())
            }
        }
    }

    /**
     * Returns the first workout with that id, or null when none matches.
     */
    fun workoutById(id: Int): Workout? = workouts.firstOrNull { it.id == id }
}
