/*
 * Saves a client's own schedule event for the signed-in trainer and client pair and reports the
 * outcome through a callback. onDismiss runs the addEvent callback that the screen passed in.
 */
package taldarel.application.schedule.add

import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.ScheduleEvent
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

class ScheduleAddEventViewModel(private val addEvent: () -> Unit) : ViewModel() {

    private val api: PtdAPI = NetworkProvider.ptdApi()

    /** Saves a personal event of the client. */
    fun saveClientEvent(date: String, title: String, note: String, complete: (Result<Boolean>) -> Unit) {
        // Without stored identifiers, no request is made and the callback gets a failure at once.
        val identifiers = UserPreferences().identifiers ?: return complete(Result.failure(Exception("No signed-in client")))
        api.addScheduleEvent(identifiers.trainer, identifiers.client, date, title, note).enqueue(object : Callback<ScheduleEvent> {
            override fun onResponse(call: Call<ScheduleEvent>, response: Response<ScheduleEvent>) {
                // Any successful HTTP reply counts as saved; the returned event is not read.
                if (response.isSuccessful) complete(Result.success(true))
                else complete(Result.failure(Exception(response.message())))
            }

            override fun onFailure(call: Call<ScheduleEvent>, t: Throwable) {
                complete(Result.failure(t))
            }
        })
    }

    fun onDismiss() {
        addEvent()
    }
}
