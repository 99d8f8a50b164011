/*
 * Loads the full program for one program list item with the stored identifiers, prepares it, and
 * publishes the program and its workouts as LiveData. Workout and attachment selections go to the
 * constructor callbacks. `fetchProgram` reports only through `complete` and has no loading value
 * of its own.
 */
package taldarel.application.programs.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import taldarel.model.Attachment
import taldarel.model.Program
import taldarel.model.ProgramListItem
import taldarel.model.Workout
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgramViewModel(
    val programItem: ProgramListItem,
    val didSelectWorkout: (Workout) -> Unit,
    val didSelectAttachments: (List<Attachment>) -> Unit
) : ViewModel() {

    private val _program: MutableLiveData<Program> = MutableLiveData()
    val program: LiveData<Program> = _program

    private val _workouts: MutableLiveData<List<Workout>> = MutableLiveData()
    val workouts: LiveData<List<Workout>> = _workouts

    /**
     * The API is read once, when the view model is created.
     */
    private val api: PtdAPI = NetworkProvider.ptdApi()

    fun fetchProgram(complete: (Result<Boolean>) -> Unit) {
        // With no stored identifiers this returns without calling `complete`.
        val identifiers = UserPreferences().identifiers ?: return

        api.getProgram(identifiers.trainer, identifiers.client, programItem.id)
            .enqueue(object : Callback<Program> {
                override fun onResponse(call: Call<Program>, response: Response<Program>) {
                    val program = response.body()
                    // A successful status with a null body is also treated as a failure.
                    if (response.isSuccessful && program != null) {
                        // Runs before publishing, so observers only ever see the program after
                        // this step.
                        program.mapResultsToExercises()
                        // the program has the property can_prompt_for_review
                        UserPreferences().setDisplayAppRatingPrompt(program.can_prompt_for_review)
                        _program.value = program
                        // The program is published before its workouts, so a workouts observer can
                        // already read `program`.
                        _workouts.value = program.workouts
                        complete(Result.success(true))
                    } else {
                        // For a null body with a success status, the exception text is still the
                        // response's status message.
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<Program>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }
}
