/*
 * Sends a password-reset request for a username and exposes a loading visibility flag while it
 * runs. The flag turns VISIBLE when the request starts. It goes back to GONE on both the response
 * and the failure path, before the caller's result is called.
 */
package taldarel.application.authentication.password

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import okhttp3.ResponseBody

import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordViewModel : ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()

    /**
     * Holds a View visibility constant so a layout can bind it straight to a progress indicator's
     * visibility.
     */
    val loading = MutableLiveData(View.GONE)

    // The failure's message is the HTTP status code
    fun resetPassword(username: String, result: (Result<ResponseBody>) -> Unit) {
        loading.value = View.VISIBLE
        api.resetPassword(username).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                loading.value = View.GONE
                val body = response.body()
                if (response.isSuccessful && body != null) result(Result.success(body))
                else result(Result.failure(Exception(response.code().toString())))
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                loading.value = View.GONE
                result(Result.failure(t))
            }
        })
    }
}
