/*
 * Holds the exercise that the workout video screen shows, fixed for its lifetime.
 */
package taldarel.application.workout.video

import androidx.lifecycle.ViewModel

import taldarel.model.Exercise

class WorkoutVideoViewModel(val exercise: Exercise) : ViewModel()
