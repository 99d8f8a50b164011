/*
 * Loads and saves one day's adherence chart for the stored trainer and client. setCurrentDate
 * turns the date into the server's format and fetches that day; the chart and a loading visibility
 * are published as LiveData, and load failures go to the callback set through
 * setDisplayLoadingError, skipped while unset. saveChart sends an edited chart and publishes the
 * chart the server returns.
 */
package taldarel.application.tracking.adherenceChart

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.AdherenceChart
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences
import taldarel.shared.helpers.serverDate

class AdherenceChartViewModel : ViewModel() {

    private val api: PtdAPI = NetworkProvider.ptdApi()
    private var displayLoadingError: (() -> Unit)? = null

    val loading = MutableLiveData<Int>().apply { value = View.GONE }

    // the day shown, in the server's date format (the fragment reads it back with strServerDate)
    private val _currentDate = MutableLiveData<String>()
    val currentDate: LiveData<String> = _currentDate

    private val _chart = MutableLiveData<AdherenceChart>()
    val chart: LiveData<AdherenceChart> = _chart

    fun setDisplayLoadingError(displayLoadingError: () -> Unit) {
        this.displayLoadingError = displayLoadingError
    }

    fun setCurrentDate(date: Date) {
        _currentDate.value = serverDate(date)
        // currentDate is set first because fetchChart reads it back for the request.
        fetchChart()
    }

    private fun fetchChart() {
        // Without stored identifiers nothing is requested and loading stays hidden.
        val identifiers = UserPreferences().identifiers ?: return
        loading.value = View.VISIBLE

        api.getAdherenceChart(identifiers.trainer, identifiers.client, currentDate.value!!).enqueue(object : Callback<AdherenceChart> {
            override fun onResponse(call: Call<AdherenceChart>, response: Response<AdherenceChart>) {
                loading.value = View.GONE
                if (response.isSuccessful) {
                    _chart.value = response.body()
                } else {
                    displayLoadingError?.invoke()
                }
            }

            override fun onFailure(call: Call<AdherenceChart>, t: Throwable) {
                loading.value = View.GONE
                displayLoadingError?.invoke()
            }
        })
    }

    fun saveChart(chart: AdherenceChart, complete: (Result<*>) -> Unit) {
        // Without stored identifiers this returns without calling complete.
        val identifiers = UserPreferences().identifiers ?: return
        loading.value = View.VISIBLE

        // The chart's own date picks the day saved, not currentDate.
        api.saveAdherenceChart(identifiers.trainer, identifiers.client, chart.date, chart).enqueue(object : Callback<AdherenceChart> {
            override fun onResponse(call: Call<AdherenceChart>, response: Response<AdherenceChart>) {
                loading.value = View.GONE
                if (response.isSuccessful) {
                    // The server's returned chart replaces the shown one; a null body clears it.
                    _chart.value = response.body()
                    complete(Result.success(true))
                } else {
                    complete(Result.failure<Boolean>(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<AdherenceChart>, t: Throwable) {
                loading.value = View.GONE
                complete(Result.failure<Boolean>(t))
            }
        })
    }
}
