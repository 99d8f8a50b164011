/*
 * Forwards the client's logout choice to the logout callback it was given.
 */
package taldarel.application.authentication.access

import androidx.lifecycle.ViewModel

class NoAccessClientViewModel(private val logout: () -> Unit) : ViewModel() {

    fun didSelectLogout() {
        logout()
    }
}
