/*
 * Updates or deletes the record of one set on one date of a results-tracking sheet, for the stored
 * trainer and client. Both requests share the answer callback, which reports to complete and, on
 * success, then runs saveComplete; reload runs only from onDismiss.
 */
package taldarel.application.tracking.resultsTracking.addEdit

import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.ResultRecord
import taldarel.model.ResultSet
import taldarel.model.ResultTracking
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

// setNumber is the tapped column's position (ResultTrackingResultsFragment.didSelectResult); the set is found by set.set_number
class ResultTrackingEditResultViewModel(
    val entry: ResultTracking,
    val set: ResultSet,
    setNumber: Int,
    private val date: String,
    private val reload: () -> Unit
) : ViewModel() {

    var saveComplete: (() -> Unit)? = null

    /**
     * Builds a fresh callback for each request, so each call reports to its own complete function.
     */
    private fun answer(complete: (Result<Boolean>) -> Unit) = object : Callback<ResultTracking> {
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
    }

    fun saveRecord(record: ResultRecord, complete: (Result<Boolean>) -> Unit) {
        // Both methods return without a request when no identifiers are stored.
        val identifiers = UserPreferences().identifiers ?: return
        NetworkProvider.ptdApi().updateResultRecord(identifiers.trainer, identifiers.client, entry.id, date, set.set_number, record)
            .enqueue(answer(complete))
    }

    fun deleteRecord(failed: (Result<Boolean>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return
        // Deletion passes on only failures; a successful delete reaches the caller through
        // saveComplete alone.
        NetworkProvider.ptdApi().deleteResultRecord(identifiers.trainer, identifiers.client, entry.id, date, set.set_number)
            .enqueue(answer { if (it.isFailure) failed(it) })
    }

    fun onDismiss() {
        reload()
    }
}
