/*
 * A settings-menu ViewModel that holds the logout, feedback and rating callbacks and uploads a
 * profile image. The loading LiveData carries View visibility constants: VISIBLE when an upload
 * starts, and GONE on every completion path just before complete runs. On success the result
 * carries the image URL returned by the server.
 */
package taldarel.application.settings.menu

import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

import taldarel.model.UserImageResponse
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsMenuViewModel(
    var didSelectLogout: () -> Unit,
    var didSelectAppFeedback: () -> Unit,
    var didSelectAppRating: () -> Unit
) : ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()

    var loading = MutableLiveData<Int>()

    fun uploadProfileImage(file: MultipartBody.Part, description: RequestBody, complete: (Result<String>) -> Unit) {
        // Setting value directly needs the main thread, and Retrofit on Android delivers enqueue
        // callbacks there too.
        loading.value = View.VISIBLE

        api.uploadProfileImage(file).enqueue(object : Callback<UserImageResponse>{
            // This is reached when the request produced no HTTP response at all.
            override fun onFailure(call: Call<UserImageResponse>, t: Throwable) {
                Log.i("uploadProfileImage", "failed")
                loading.value = View.GONE
                complete(Result.failure(t))
            }

            override fun onResponse(call: Call<UserImageResponse>, response: Response<UserImageResponse>) {
                // isSuccessful means an HTTP 2xx status.
                if (response.isSuccessful) {
                    loading.value = View.GONE
                    // A 2xx response with no body or no URL still completes as a success.
                    complete(Result.success(response.body()?.image_url ?: ""))
                } else {
                    Log.i("uploadProfileImage", "!isSuccessful")
                    loading.value = View.GONE
                    // A non-2xx status is reported as a failure carrying the HTTP status message.
                    complete(Result.failure(Exception(response.message())))
                }
            }

        })
    }
}
