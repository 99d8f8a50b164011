/*
 * Loads the selected trainer's clients once and filters them locally by name; choosing one stores
 * it as the client the trainer views as and calls complete.
 */
package taldarel.application.settings.clientSelect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import taldarel.model.User
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClientSelectViewModel(private val complete: () -> Unit) : ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()
    private var clients: List<User> = listOf()
    private var term = ""

    private val _results = MutableLiveData<List<User>>(listOf())
    val results: LiveData<List<User>> = _results

    fun fetchClients(failed: () -> Unit) {
        // Without a selected trainer nothing is requested and failed is not called.
        val trainer = UserPreferences().selectedTrainer ?: return
        api.getClients(trainer.id).enqueue(object : Callback<List<User>> {
            override fun onResponse(call: Call<List<User>>, response: Response<List<User>>) {
                if (response.isSuccessful) {
                    clients = response.body() ?: listOf()
                    // Re-applies the last term, so text typed before the list arrived still
                    // filters it.
                    search(term)
                } else failed()
            }

            override fun onFailure(call: Call<List<User>>, t: Throwable) {
                failed()
            }
        })
    }

    fun search(term: String) {
        this.term = term
        // Case-insensitive substring match: "AN" matches a name containing "an", and an empty term
        // keeps every client.
        _results.value = clients.filter { it.fullname.lowercase().contains(term.lowercase()) }
    }

    fun didSelectClient(client: User) {
        UserPreferences().trainerViewingAsClient = client
        complete()
    }
}
