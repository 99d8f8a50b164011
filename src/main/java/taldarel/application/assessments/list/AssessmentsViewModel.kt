/*
 * Loads the assessments for the trainer and client in the UserPreferences identifiers and exposes
 * them, along with loading and no-results visibility, as LiveData. fetchAssessments shows the
 * loading flag and enqueues the request; when the request ends, it hides the flag and reports
 * through its callback.
 */
package taldarel.application.assessments.list

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import taldarel.model.Assessment
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssessmentsViewModel(val didSelectAssessment: (Assessment) -> Unit) : ViewModel() {

    private val _assessments: MutableLiveData<List<Assessment>> = MutableLiveData()
    val assessments: LiveData<List<Assessment>> = _assessments

    val loading = MutableLiveData(View.GONE)
    val displayNoResults = MutableLiveData(View.GONE)

    fun fetchAssessments(complete: (Result<Boolean>) -> Unit) {
        // Without stored identifiers it returns at once: no request is made and complete is never
        // called.
        val identifiers = UserPreferences().identifiers ?: return

        loading.value = View.VISIBLE
        displayNoResults.value = View.GONE

        NetworkProvider.ptdApi().getAssessments(identifiers.trainer, identifiers.client)
            .enqueue(object : Callback<List<Assessment>> {
                override fun onResponse(call: Call<List<Assessment>>, response: Response<List<Assessment>>) {
                    loading.value = View.GONE
                    if (response.isSuccessful) {
                        // A successful response with no body counts as an empty list, so the
                        // no-results message is shown.
                        val assessments = response.body() ?: listOf()
                        _assessments.value = assessments
                        if (assessments.isEmpty()) displayNoResults.value = View.VISIBLE
                        complete(Result.success(true))
                    } else {
                        // A non-success status keeps the previous list and reports the response
                        // message as the failure.
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<List<Assessment>>, t: Throwable) {
                    loading.value = View.GONE
                    complete(Result.failure(t))
                }
            })
    }
}
