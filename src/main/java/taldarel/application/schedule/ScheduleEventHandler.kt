/*
 * Each public method reads the stored identifiers and the ids from the event's linked item data,
 * then goes through the generic `fetch`. `fetch` wraps one request in the loading hooks and picks
 * the wanted item out of the body. Missing identifiers or ids, network errors, error statuses and
 * items not found all end in `failure`.
 */
package taldarel.application.schedule

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.AdminForm
import taldarel.model.Assessment
import taldarel.model.Program
import taldarel.model.ScheduleEvent
import taldarel.model.Workout
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

/** Fetches the item an event links to (its assessment, form or workout) before it is shown. */
class ScheduleEventHandler {

    private val api: PtdAPI = NetworkProvider.ptdApi()

    /**
     * Both hooks do nothing unless the caller sets them; `displayLoading` runs only once a request
     * is actually sent, and `hideLoading` runs on both the response and the failure path.
     */
    var displayLoading: () -> Unit = {}
    var hideLoading: () -> Unit = {}

    fun assessment(event: ScheduleEvent, success: (Assessment) -> Unit, failure: () -> Unit) {
        // `return failure()` calls `failure` and leaves the method, so nothing is fetched and the
        // loading hooks never run.
        val identifiers = UserPreferences().identifiers ?: return failure()
        val id = linkedId(event, "id") ?: return failure()
        fetch(api.getAssessment(identifiers.trainer, identifiers.client, id), { it }, success, failure)
    }

    fun form(event: ScheduleEvent, success: (AdminForm) -> Unit, failure: () -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return failure()
        val id = linkedId(event, "id") ?: return failure()
        // All forms are fetched and one is picked by id; if none matches, `failure` is called.
        fetch(api.getForms(identifiers.trainer, identifiers.client), { forms -> forms.firstOrNull { it.id == id } }, success, failure)
    }

    fun workout(event: ScheduleEvent, success: (Workout) -> Unit, failure: () -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return failure()
        val programId = linkedId(event, "program_id") ?: return failure()
        val workoutId = linkedId(event, "workout_id") ?: return failure()
        // The program is prepared before the workout is looked up by id; a null lookup ends in
        // `failure`.
        fetch(api.getProgram(identifiers.trainer, identifiers.client, programId), { program: Program ->
            program.mapResultsToExercises()
            program.workoutById(workoutId)
        }, success, failure)
    }

    private fun linkedId(event: ScheduleEvent, key: String): Int? =
        (event.linked_item?.data?.get(key) as? Number)?.toInt()

    private fun <T, R> fetch(call: Call<T>, item: (T) -> R?, success: (R) -> Unit, failure: () -> Unit) {
        displayLoading()
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                hideLoading()
                // `item` runs only when there is a body, and a null result from it counts as not
                // found.
                val found = response.body()?.let(item)
                if (response.isSuccessful && found != null) success(found) else failure()
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                hideLoading()
                failure()
            }
        })
    }
}
