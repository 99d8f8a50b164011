/*
 * Backs the screen of one results-tracking sheet. It fetches the full sheet by the id of the
 * parent it was opened with, publishes it through result and shows a loading state while the
 * request runs. The chart's axis choices are plain fields that the options list writes. The add,
 * edit and dismiss actions only forward to callbacks given at construction.
 */
package taldarel.application.tracking.resultsTracking.detail

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.ResultSet
import taldarel.model.ResultTracking
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

class ResultTrackingDetailViewModel(
    val parent: ResultTracking,
    private val showAddResult: () -> Unit,
    private val showEditResult: (ResultTracking, ResultSet, Int, String) -> Unit,
    val didSelectResultOptions: (ResultTrackingDetailViewModel) -> Unit,
    private val reload: () -> Unit
) : ViewModel() {

    /**
     * Holds a View visibility constant for direct binding: VISIBLE during a fetch, GONE otherwise.
     */
    val loading = MutableLiveData<Int>().apply { value = View.GONE }

    private val _result = MutableLiveData<ResultTracking>()
    val result: LiveData<ResultTracking> = _result

    // the chart's columns: indexes into the sheet's recordsets (no right axis when null)
    var recordIndexLeft: Int = 0
    var recordIndexRight: Int? = null

    /**
     * A sheet with no name gives an empty title.
     */
    fun getTitle(): String = parent.name ?: ""

    fun fetchResultItem(complete: (Result<ResultTracking>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return
        // Set only after the identifiers check, so a missing identifier never shows the loading
        // state.
        loading.value = View.VISIBLE

        NetworkProvider.ptdApi().getResultTracking(identifiers.trainer, identifiers.client, parent.id)
            .enqueue(object : Callback<ResultTracking> {
                override fun onResponse(call: Call<ResultTracking>, response: Response<ResultTracking>) {
                    // Cleared before the outcome is examined, so every response ends the loading
                    // state, failed or not.
                    loading.value = View.GONE
                    val body = response.body()
                    // A success with an empty body counts as a failure and leaves result
                    // unchanged.
                    if (response.isSuccessful && body != null) {
                        _result.value = body
                        complete(Result.success(body))
                    } else {
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ResultTracking>, t: Throwable) {
                    loading.value = View.GONE
                    complete(Result.failure(t))
                }
            })
    }

    fun didSelectAddResult() {
        showAddResult()
    }

    fun didSelectEditResult(result: ResultTracking, set: ResultSet, setNumber: Int, date: String) {
        showEditResult(result, set, setNumber, date)
    }

    // the chart options are closed: fetch the sheet again so that the chart redraws
    fun onDismiss() {
        reload()
    }
}
