/*
 * Uploads an assessment video for the sheetId and testId given at construction, plus the trainer
 * and client from the UserPreferences identifiers, and reports success or failure through a
 * callback.
 */
package taldarel.application.assessments.video

import androidx.lifecycle.ViewModel

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssessmentVideoViewModel(val testId: String, val sheetId: String) : ViewModel() {

    fun uploadVideo(file: MultipartBody.Part, complete: (Result<Boolean>) -> Unit) {
        // With no stored identifiers it returns without a request and without calling complete, so
        // the caller's callback never runs.
        val identifiers = UserPreferences().identifiers ?: return

        NetworkProvider.ptdApi().uploadAssessmentVideo(identifiers.trainer, identifiers.client, sheetId, testId, file)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // Any success status counts; the response body is not read.
                        complete(Result.success(true))
                    } else {
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }
}
