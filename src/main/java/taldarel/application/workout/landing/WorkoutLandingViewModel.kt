/*
 * Turns the landing screen's taps into calls to the callbacks it was built with, passing the
 * workout to every one except close. It keeps no other state.
 */
package taldarel.application.workout.landing

import androidx.lifecycle.ViewModel

import taldarel.model.Workout

class WorkoutLandingViewModel(
    val workout: Workout,
    private val showIntro: (Workout) -> Unit,
    private val showWorkoutList: (Workout) -> Unit,
    private val showWorkoutCard: (Workout) -> Unit,
    private val dismiss: () -> Unit
) : ViewModel() {

    fun didSelectIntro() = showIntro(workout)

    fun didSelectList() = showWorkoutList(workout)

    fun didSelectCards() = showWorkoutCard(workout)

    fun didSelectClose() = dismiss()
}
