/*
 * Fetches the results-tracking sheets of the stored trainer and client and reports them through
 * complete. didSelectResult forwards a chosen sheet to the showResult callback.
 */
package taldarel.application.tracking.resultsTracking.list

import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.ResultTracking
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

class ResultsTrackingListViewModel(private val showResult: (ResultTracking) -> Unit) : ViewModel() {

    fun fetchItems(complete: (Result<List<ResultTracking>>) -> Unit) {
        // Without stored identifiers no request is made and complete is never called.
        val identifiers = UserPreferences().identifiers ?: return

        NetworkProvider.ptdApi().getResultsTracking(identifiers.trainer, identifiers.client)
            .enqueue(object : Callback<List<ResultTracking>> {
                override fun onResponse(call: Call<List<ResultTracking>>, response: Response<List<ResultTracking>>) {
                    if (response.isSuccessful) {
                        // An empty body on success is treated as no sheets.
                        complete(Result.success(response.body() ?: listOf()))
                    } else {
                        // The failure carries the HTTP status message as its text.
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<List<ResultTracking>>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }

    fun didSelectResult(result: ResultTracking) {
        showResult(result)
    }
}
