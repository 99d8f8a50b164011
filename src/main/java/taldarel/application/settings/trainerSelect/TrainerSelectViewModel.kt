/*
 * Holds the trainers offered for selection; a selection only calls complete, passing no trainer.
 */
package taldarel.application.settings.trainerSelect

import androidx.lifecycle.ViewModel

import taldarel.model.Trainer

class TrainerSelectViewModel(
    val trainers: List<Trainer>,
    private val complete: () -> Unit
) : ViewModel() {

    fun didSelectTrainer() {
        complete()
    }
}
