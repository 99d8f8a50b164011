/*
 * Keeps an exercise's full results history, publishes a filtered copy through result, and
 * refreshes the history from the server. Setting filter, or finishing a fetch, recomputes that
 * copy by dropping days older than the chosen number of months back. A fetched history is also
 * written to parentExercise.exResults, so the exercise object carries it too. Chart axes are only
 * stored here, and edits are forwarded to showEditResult.
 */
package taldarel.application.workout.results.detail

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.Calendar

import taldarel.model.Exercise
import taldarel.model.ExerciseResult
import taldarel.model.ResultSet
import taldarel.networking.NetworkProvider
import taldarel.shared.helpers.strServerDate
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The exercise's past results, as a table and a chart, and the chart's options. */
class WorkoutResultsViewModel(
    val parentExercise: Exercise,
    private val showEditResult: (ExerciseResult, ResultSet, Int, String) -> Unit,
    val showChartOptions: (WorkoutResultsViewModel) -> Unit,
    val onDismiss: () -> Unit
) : ViewModel() {

    // the chart's filter: the days shown, by months back (0: all)
    val filterOptions = listOf("All" to 0, "Last 3 months" to 3, "Last month" to 1)

    // the whole history, as the server sent it
    private var history: ExerciseResult? = parentExercise.exResults

    /**
     * Starts with the unfiltered history, which matches filter 0 ("All").
     */
    private val _result = MutableLiveData<ExerciseResult>(history)
    val result: LiveData<ExerciseResult> = _result

    /**
     * Holds a View visibility constant: VISIBLE while a fetch is in flight, GONE otherwise.
     */
    val loading = MutableLiveData(View.GONE)

    /**
     * An index into filterOptions, not a month count, so it must stay within 0 to 2 or filtered
     * throws. Each set republishes result at once.
     */
    var filter = 0
        set(value) {
            field = value
            _result.value = filtered()
        }

    // the columns shown on the chart's axes (none on the right: null)
    var recordIndexLeft = 0
    var recordIndexRight: Int? = null

    fun didSelectEditResult(result: ExerciseResult, set: ResultSet, setNumber: Int, date: String) =
        showEditResult(result, set, setNumber, date)

    fun fetchResults(complete: (Result<Boolean>) -> Unit) {
        // Without identifiers it returns silently: no loading state and no call to complete.
        val identifiers = UserPreferences().identifiers ?: return
        loading.value = View.VISIBLE

        NetworkProvider.ptdApi().getExerciseResults(identifiers.trainer, identifiers.client, parentExercise.exercise_id)
            .enqueue(object : Callback<ExerciseResult> {
                override fun onResponse(call: Call<ExerciseResult>, response: Response<ExerciseResult>) {
                    loading.value = View.GONE
                    if (response.isSuccessful) {
                        // A successful reply with an empty body sets history to null, so result
                        // becomes null.
                        history = response.body()
                        parentExercise.exResults = history
                        _result.value = filtered()
                        complete(Result.success(true))
                    } else {
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ExerciseResult>, t: Throwable) {
                    loading.value = View.GONE
                    complete(Result.failure(t))
                }
            })
    }

    private fun filtered(): ExerciseResult? {
        // Filter 1 gives 3 months and filter 2 gives 1 month.
        val months = filterOptions[filter].second
        val history = history ?: return null
        if (months == 0) return history
        // The cutoff is now minus the months, with the time of day kept; for 3 months on the 15th,
        // the cutoff is the 15th three months earlier at the current time.
        val from = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }.time
        // Only days whose parsed date is not before the cutoff stay; a date that does not parse
        // gives null, which is not false, so that day is dropped too. A null records_by_day stays
        // null.
        return history.copy(records_by_day = history.records_by_day?.filter { strServerDate(it.date)?.before(from) == false })
    }
}
