/*
 * Queues the admin token request and leaves all handling of the reply to the AdminTokenCallback it
 * is given.
 */
package taldarel.application.dashboard.trainer

import androidx.lifecycle.ViewModel

import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI

class TrainerAdminSwitchViewModel : ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()

    fun fetchAdminToken(callback: AdminTokenCallback) {
        api.getAdminToken().enqueue(callback)
    }
}
