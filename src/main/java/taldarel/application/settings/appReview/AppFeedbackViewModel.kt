/*
 * Sends app feedback text together with the rating given at construction. saving holds the
 * visibility of a progress overlay while the request runs. A successful reply sets
 * feedbackComplete to true. An HTTP error or a network failure calls failed instead.
 * didExitFeedback runs the close callback.
 */
package taldarel.application.settings.appReview

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import okhttp3.ResponseBody

import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppFeedbackViewModel(
    private val rating: Int,
    private val closeAppFeedback: () -> Unit
) : ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()

    val saving = MutableLiveData(View.GONE)
    val feedbackComplete = MutableLiveData(false)

    fun sendFeedback(feedback: String, failed: () -> Unit) {
        saving.value = View.VISIBLE
        api.sendAppFeedback(feedback, rating).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                saving.value = View.GONE
                // feedbackComplete stays false on a failed reply, so the screen stays open for
                // another try.
                if (response.isSuccessful) feedbackComplete.value = true else failed()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                saving.value = View.GONE
                failed()
            }
        })
    }

    fun didExitFeedback() {
        closeAppFeedback()
    }
}
