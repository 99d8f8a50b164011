/*
 * Updates or deletes one stored set of one day's results on the server, addressed by the exercise
 * id, the day's date string and the set's set_number. Both calls share a callback that turns the
 * reply into success or a failure carrying the server message. The reply body is ignored, and
 * nothing local changes here.
 */
package taldarel.application.workout.results.edit

import androidx.lifecycle.ViewModel

import taldarel.model.Exercise
import taldarel.model.ExerciseResult
import taldarel.model.ResultRecord
import taldarel.model.ResultSet
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** One set of a day of the exercise's results, to change or delete. */
class WorkoutResultEditViewModel(
    val exercise: Exercise,
    val entry: ExerciseResult,
    val set: ResultSet,
    val setNumber: Int,
    val date: String,
    val onDismiss: () -> Unit
) : ViewModel() {

    fun saveRecord(record: ResultRecord, complete: (Result<Boolean>) -> Unit) {
        // Without identifiers it returns before any request and never calls complete.
        val identifiers = UserPreferences().identifiers ?: return
        // The server finds the set by set.set_number together with the date.
        NetworkProvider.ptdApi().updateExerciseResult(identifiers.trainer, identifiers.client, exercise.exercise_id,
            date, set.set_number, record).enqueue(callback(complete))
    }

    fun deleteRecord(complete: (Result<Boolean>) -> Unit) {
        // Same early return as saveRecord when there are no identifiers.
        val identifiers = UserPreferences().identifiers ?: return
        NetworkProvider.ptdApi().deleteExerciseResult(identifiers.trainer, identifiers.client, exercise.exercise_id,
            date, set.set_number).enqueue(callback(complete))
    }

    /**
     * A new callback is built per request, so each reply reaches the complete passed with it.
     */
    private fun callback(complete: (Result<Boolean>) -> Unit) = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) complete(Result.success(true))
            else complete(Result.failure(Exception(response.message())))
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            complete(Result.failure(t))
        }
    }
}
