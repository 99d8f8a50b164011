/*
 * Runs two chained requests: first the profile, then, once that succeeds and is stored, the
 * trainer list. The three actions must be set before refreshUserInfo, because each one defaults to
 * a no-op. A 401 from either call triggers logout. A trainer list that is empty, or that lacks the
 * selected trainer, triggers one of the other two actions. Every call is kept so that cancel can
 * stop them.
 */
package taldarel.shared.helpers

import taldarel.model.Trainer
import taldarel.model.User
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Checks in the background that the session, the user and their trainer are still valid
class UserDataRefresh(private val prefs: UserPreferences) {
    private val api: PtdAPI = NetworkProvider.ptdApi()
    /**
     * Grows with each request and is never cleared; cancel reaches only the calls made so far.
     */
    private val calls = mutableListOf<Call<*>>()

    private var noValidTrainers: () -> Unit = {}
    private var selectNewTrainer: (List<Trainer>) -> Unit = {}
    private var logout: () -> Unit = {}

    fun setNoValidTrainers(action: () -> Unit) {
        noValidTrainers = action
    }

    fun setSelectNewTrainer(action: (List<Trainer>) -> Unit) {
        selectNewTrainer = action
    }

    fun setLogout(action: () -> Unit) {
        logout = action
    }

    // The screen is closed: answers still to come are left alone
    fun cancel() {
        // A cancelled Retrofit call ends in onFailure, which does nothing here.
        calls.forEach { it.cancel() }
    }

    fun refreshUserInfo() {
        // Callbacks run on the main thread through NetworkProvider's executor.
        api.getUserProfile().also { calls += it }.enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                // A 401 also fails isSuccessful, so logout is followed by an early return.
                if (response.code() == 401) logout()
                if (!response.isSuccessful) return
                // Trainers are checked only after the user has been stored.
                prefs.currentUser = response.body()
                refreshTrainers()
            }

            override fun onFailure(call: Call<User>, t: Throwable) {}
        })
    }

    private fun refreshTrainers() {
        api.getTrainers().also { calls += it }.enqueue(object : Callback<List<Trainer>> {
            override fun onResponse(call: Call<List<Trainer>>, response: Response<List<Trainer>>) {
                if (response.code() == 401) logout()
                if (!response.isSuccessful) return
                // A missing body counts as no trainers.
                val trainers = response.body() ?: listOf()
                when {
                    // The empty case is checked before the selection check.
                    trainers.isEmpty() -> noValidTrainers()
                    // This also fires when no trainer is selected, because a null id matches no
                    // trainer that has an id. A listed selection does nothing.
                    trainers.none { it.id == prefs.selectedTrainer?.id } -> selectNewTrainer(trainers)
                }
            }

            override fun onFailure(call: Call<List<Trainer>>, t: Throwable) {}
        })
    }
}
