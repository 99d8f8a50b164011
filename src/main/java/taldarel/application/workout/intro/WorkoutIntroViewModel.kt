/*
 * Holds the one workout whose introduction the intro dialog shows.
 */
package taldarel.application.workout.intro

import androidx.lifecycle.ViewModel

import taldarel.model.Workout

class WorkoutIntroViewModel(val workout: Workout) : ViewModel()
