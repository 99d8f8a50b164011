/*
 * Runs the login network calls and hands every navigation step to the callbacks the constructor
 * receives. Each request is queued with Retrofit, and its outcome reaches the caller as a Result
 * through one shared callback adapter. A non-2xx reply or an empty body therefore fails just like
 * a network error. getTrainers can also divert a trainer with no trainer accounts to the no-access
 * callback instead of answering.
 */
package taldarel.application.authentication.login

import androidx.lifecycle.ViewModel

import taldarel.model.LoginResponse
import taldarel.model.Trainer
import taldarel.model.User
import taldarel.model.UserType
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel(
    private val forgotPassword: () -> Unit,
    private val trainerSelect: (List<Trainer>) -> Unit,
    private val clientSelect: () -> Unit,
    private val complete: () -> Unit,
    private val noAccessTrainer: () -> Unit
) : ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()

    // The failure's message is the HTTP status code
    private fun <T> callback(result: (Result<T>) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) result(Result.success(body))
            else result(Result.failure(Exception(response.code().toString())))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            result(Result.failure(t))
        }
    }

    fun attemptLogin(username: String, password: String, bundleId: String, result: (Result<LoginResponse>) -> Unit) {
        api.login(username, password, bundleId).enqueue(callback(result))
    }

    fun getUserProfile(result: (Result<User>) -> Unit) {
        api.getUserProfile().enqueue(callback(result))
    }

    // A trainer without any valid trainer account has no access to the app
    fun getTrainers(result: (Result<List<Trainer>>) -> Unit) {
        // An empty list for a user stored as trainer calls noAccessTrainer and never calls result.
        // Failures, non-empty lists and any list for other user types all go to result.
        api.getTrainers().enqueue(callback { trainers ->
            if (trainers.getOrNull()?.isEmpty() == true && UserPreferences().userType == UserType.trainer) noAccessTrainer()
            else result(trainers)
        })
    }

    fun selectForgotPassword() {
        forgotPassword()
    }

    fun selectTrainer(trainers: List<Trainer>) {
        trainerSelect(trainers)
    }

    fun loginComplete() {
        complete()
    }
}
