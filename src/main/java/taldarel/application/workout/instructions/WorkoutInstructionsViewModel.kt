/*
 * Holds the one exercise whose instructions the instructions dialog shows.
 */
package taldarel.application.workout.instructions

import androidx.lifecycle.ViewModel

import taldarel.model.Exercise

class WorkoutInstructionsViewModel(val exercise: Exercise) : ViewModel()
