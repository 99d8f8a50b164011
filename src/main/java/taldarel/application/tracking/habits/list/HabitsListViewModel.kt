/*
 * Loads the habits of the stored trainer and client through the networking API, reporting through
 * complete rather than LiveData, and hands each tapped habit to the showHabit callback given at
 * construction.
 */
package taldarel.application.tracking.habits.list

import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.Habit
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

class HabitsListViewModel(private val showHabit: (Habit) -> Unit) : ViewModel() {

    fun fetchItems(complete: (Result<List<Habit>>) -> Unit) {
        // Without stored identifiers it returns before any request, so complete is never called.
        val identifiers = UserPreferences().identifiers ?: return

        NetworkProvider.ptdApi().getHabits(identifiers.trainer, identifiers.client).enqueue(object : Callback<List<Habit>> {
            override fun onResponse(call: Call<List<Habit>>, response: Response<List<Habit>>) {
                if (response.isSuccessful) {
                    // A successful response with no body is reported as an empty list, not as a
                    // failure.
                    complete(Result.success(response.body() ?: listOf()))
                } else {
                    complete(Result.failure(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<List<Habit>>, t: Throwable) {
                complete(Result.failure(t))
            }
        })
    }

    fun didSelectHabit(habit: Habit) {
        showHabit(habit)
    }
}
