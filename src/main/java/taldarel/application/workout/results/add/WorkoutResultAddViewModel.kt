/*
 * Sends a new result for one exercise to the server and, on success, feeds the stored record back
 * into the exercise's view model and the workout's running set count. The outcome reaches the
 * complete callback as a success, or as a failure carrying the server's message or the thrown
 * error.
 */
package taldarel.application.workout.results.add

import androidx.lifecycle.ViewModel

import taldarel.application.workout.WorkoutExerciseViewModel
import taldarel.application.workout.WorkoutViewModel
import taldarel.model.ResultRecord
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WorkoutResultAddViewModel(
    val model: WorkoutExerciseViewModel,
    private val workoutViewModel: WorkoutViewModel,
    val cardId: String?,
    val field: Int
) : ViewModel() {

    /** Saves the result; the record the server keeps becomes the exercise's last result. */
    fun saveRecord(record: ResultRecord, complete: (Result<Boolean>) -> Unit) {
        // Without stored identifiers it returns before any request and never calls complete.
        val identifiers = UserPreferences().identifiers ?: return

        NetworkProvider.ptdApi().addExerciseResult(identifiers.trainer, identifiers.client, model.exercise.exercise_id, record)
            .enqueue(object : Callback<ResultRecord> {
                override fun onResponse(call: Call<ResultRecord>, response: Response<ResultRecord>) {
                    val saved = response.body()
                    // A success status with an empty body counts as a failure.
                    if (response.isSuccessful && saved != null) {
                        // The record the server returned is used, not the one sent, so fields the
                        // server fills in are kept.
                        model.resultAdded(saved)
                        // The count rises before workoutResultAdded fires, so its listener already
                        // sees the new total.
                        workoutViewModel.totalSetsAdded += 1
                        workoutViewModel.workoutResultAdded?.invoke()
                        complete(Result.success(true))
                    } else {
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ResultRecord>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }
}
