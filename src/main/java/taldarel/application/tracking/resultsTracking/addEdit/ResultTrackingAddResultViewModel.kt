/*
 * Adds a result record to one results-tracking sheet for the stored trainer and client. On success
 * complete runs first and then saveComplete. Reload runs only from onDismiss, so the sheet is
 * refreshed when the add screen closes rather than on each save.
 */
package taldarel.application.tracking.resultsTracking.addEdit

import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.ResultRecord
import taldarel.model.ResultTracking
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

class ResultTrackingAddResultViewModel(val item: ResultTracking, private val reload: () -> Unit) : ViewModel() {

    /**
     * Set by the view after construction; when null, nothing extra happens on success.
     */
    var saveComplete: (() -> Unit)? = null

    fun saveRecord(record: ResultRecord, complete: (Result<Boolean>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return

        NetworkProvider.ptdApi().addResultRecord(identifiers.trainer, identifiers.client, item.id, record)
            .enqueue(object : Callback<ResultTracking> {
                override fun onResponse(call: Call<ResultTracking>, response: Response<ResultTracking>) {
                    if (response.isSuccessful) {
                        complete(Result.success(true))
                        saveComplete?.invoke()
                    } else {
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ResultTracking>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }

    fun onDismiss() {
        reload()
    }
}
