/*
 * Loads messenger channels from either the trainer endpoint or the client endpoint, chosen by the
 * `trainerChat` flag, and publishes them together with a search-filtered list. Call
 * `setTrainerChat` before `fetchChannels` to pick the endpoint. `search` filters whatever channels
 * were fetched last, and channel taps go to the constructor callback.
 */
package taldarel.application.messages.channels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.MessengerChannel
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

class MessengerChannelsViewModel(
    private val didSelectChannel: (MessengerChannel) -> Unit
) : ViewModel() {

    /**
     * A getter, so every access calls `NetworkProvider.ptdApi()` again.
     */
    private val api: PtdAPI get() = NetworkProvider.ptdApi()
    /**
     * False by default, so fetching uses the client channels unless it is set.
     */
    private var trainerChat = false

    private val _channels: MutableLiveData<List<MessengerChannel>> = MutableLiveData()
    val channels: LiveData<List<MessengerChannel>> = _channels

    private val _results: MutableLiveData<List<MessengerChannel>> = MutableLiveData()
    val results: LiveData<List<MessengerChannel>> = _results

    val loading = MutableLiveData<Int>().apply { value = View.GONE }

    fun setTrainerChat(trainerChat: Boolean) {
        this.trainerChat = trainerChat
    }

    fun isTrainerChat(): Boolean = trainerChat

    fun didSelectChannel(channel: MessengerChannel) {
        didSelectChannel.invoke(channel)
    }

    fun search(query: String) {
        // Matching ignores case, so "gen" matches "General"; before any fetch `channels` is null
        // and the results are empty, and a later fetch does not redo the search.
        _results.value = _channels.value?.filter { it.name.contains(query, ignoreCase = true) } ?: listOf()
    }

    fun fetchChannels(complete: (Result<Boolean>) -> Unit) {
        val prefs = UserPreferences()
        val call = if (trainerChat) {
            // This `return` leaves `fetchChannels` when there is no current user, without a
            // callback and without showing loading.
            api.getTrainerChannels(prefs.currentUser?.id ?: return)
        } else {
            val identifiers = prefs.identifiers ?: return
            api.getChannels(identifiers.trainer, identifiers.client)
        }
        // Loading is shown only after an endpoint was picked, so the early returns above leave it
        // unchanged.
        loading.value = View.VISIBLE

        call.enqueue(object : Callback<List<MessengerChannel>> {
            override fun onResponse(call: Call<List<MessengerChannel>>, response: Response<List<MessengerChannel>>) {
                loading.value = View.GONE
                if (response.isSuccessful) {
                    // A null body counts as no channels.
                    _channels.value = response.body() ?: listOf()
                    complete(Result.success(true))
                } else {
                    // An error status keeps the previously published channels.
                    complete(Result.failure(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<List<MessengerChannel>>, t: Throwable) {
                loading.value = View.GONE
                complete(Result.failure(t))
            }
        })
    }
}
