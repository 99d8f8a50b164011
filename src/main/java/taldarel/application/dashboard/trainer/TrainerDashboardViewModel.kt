/*
 * Exposes the trainer dashboard's navigation callbacks as public properties and keeps the unread
 * message count for the badge. The constructor's enter callbacks are stored under didSelect names
 * for the view to call. fetchUnreadMsgCount refreshes the count.
 */
package taldarel.application.dashboard.trainer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import taldarel.model.UnreadMessages
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrainerDashboardViewModel(
    enterMessages: () -> Unit,
    private val messengerProvider: () -> ViewModel,
    enterClientSelect: () -> Unit,
    private val settingsModel: () -> ViewModel,
    enterAdminSwitch: () -> Unit,
    enterSettings: (Boolean) -> Unit
) : ViewModel() {
    /**
     * Re-read from NetworkProvider on every access, not stored.
     */
    private val api: PtdAPI get() = NetworkProvider.ptdApi()

    val didSelectMessenger: () -> Unit = enterMessages
    val didSelectViewAsClient: () -> Unit = enterClientSelect
    val didSelectAdminSwitch: () -> Unit = enterAdminSwitch
    val didSelectSettings: (Boolean) -> Unit = enterSettings

    val unreadMessageCount = MutableLiveData(0)

    fun fetchUnreadMsgCount() {
        api.getUnreadMessageCount().enqueue(object : Callback<UnreadMessages> {
            override fun onResponse(call: Call<UnreadMessages>, response: Response<UnreadMessages>) {
                // Only a successful reply changes the count; a missing body resets it to 0, and
                // failures are ignored.
                if (response.isSuccessful) unreadMessageCount.value = response.body()?.count ?: 0
            }

            override fun onFailure(call: Call<UnreadMessages>, t: Throwable) {}
        })
    }
}
