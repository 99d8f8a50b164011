/*
 * Passes the trainer's logout choice on to the didLogout callback.
 */
package taldarel.application.authentication.access

import androidx.lifecycle.ViewModel

class NoAccessTrainerViewModel(private val didLogout: () -> Unit) : ViewModel() {

    fun logout() {
        didLogout()
    }
}
