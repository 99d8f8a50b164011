/*
 * Holds a workout being run in list or card view, with one WorkoutExerciseViewModel per exercise,
 * and forwards user actions to the navigation callbacks given at construction. getCardSections
 * sets the card view's order from the current exercise models. updateWorkout replaces those models
 * only when the workout differs. checkin marks the scheduled event as checked in once the server
 * accepts the request.
 */
package taldarel.application.workout

import androidx.lifecycle.ViewModel

import taldarel.model.CheckInState
import taldarel.model.Exercise
import taldarel.model.ScheduleEvent
import taldarel.model.Workout
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WorkoutViewModel(
    workout: Workout,
    val event: ScheduleEvent?,
    var viewType: ViewState,
    private val showInstructions: (Exercise) -> Unit,
    private val showPastResults: (Exercise) -> Unit,
    private val showVideo: (Exercise) -> Unit,
    private val showListAddResult: (WorkoutExerciseViewModel, String?, Int) -> Unit,
    private val showCardAddResult: (WorkoutExerciseViewModel, String?, Int) -> Unit,
    val dismiss: () -> Unit,
    private val showAppRating: () -> Unit
) : ViewModel() {

    enum class ViewState {
        List,
        Card
    }

    enum class CardType {
        LetsGo,
        Exercise,
        Exit
    }

    // a card of the card view: the first one starts, one an exercise, the last one exits (and checks in)
    data class CardSection(val type: CardType, val model: WorkoutExerciseViewModel? = null)

    var workout: Workout = workout
        private set

    /**
     * Built once per workout; the set counts and last results of each exercise live in these
     * models.
     */
    var exerciseModels: List<WorkoutExerciseViewModel> = workout.exercises.map { WorkoutExerciseViewModel(it) }
        private set

    val listSections: List<WorkoutExerciseViewModel> get() = exerciseModels

    // sets added during this workout
    var totalSetsAdded = 0

    var workoutResultAdded: (() -> Unit)? = null

    fun updateWorkout(workout: Workout) {
        // An equal workout keeps the existing models, so added sets and last results survive a
        // reload that returns the same data.
        if (workout == this.workout) return
        this.workout = workout
        // A different workout starts every exercise afresh, dropping earlier set counts and last
        // results.
        exerciseModels = workout.exercises.map { WorkoutExerciseViewModel(it) }
    }

    /**
     * Example: three exercises give five cards: the start card, the three exercise cards in order,
     * then the exit card.
     */
    fun getCardSections(): List<CardSection> =
        listOf(CardSection(CardType.LetsGo)) +
            exerciseModels.map { CardSection(CardType.Exercise, it) } +
            CardSection(CardType.Exit)

    fun totalSets(): Int = totalSetsAdded

    fun didSelectInstructions(model: WorkoutExerciseViewModel) = showInstructions(model.exercise)

    fun didSelectPastResults(model: WorkoutExerciseViewModel) = showPastResults(model.exercise)

    fun didSelectVideo(model: WorkoutExerciseViewModel) = showVideo(model.exercise)

    fun didSelectListAddResult(model: WorkoutExerciseViewModel, cardId: String?, field: Int) =
        showListAddResult(model, cardId, field)

    fun didSelectCardAddResult(model: WorkoutExerciseViewModel, cardId: String?, field: Int) =
        showCardAddResult(model, cardId, field)

    fun displayAppRating() = showAppRating()

    /** Checks in the scheduled workout this one was started from. */
    fun checkin(complete: (Result<Boolean>) -> Unit) {
        // Without a scheduled event or stored identifiers it returns without calling complete.
        val event = event ?: return
        val identifiers = UserPreferences().identifiers ?: return

        NetworkProvider.ptdApi().checkinEvent(identifiers.trainer, identifiers.client, event.id, CheckInState.Yes.type)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // Updates the local event as well, so views that read it see the check-in
                        // without a new fetch.
                        event.checked_in_as = CheckInState.Yes.type
                        complete(Result.success(true))
                    } else {
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }
}
