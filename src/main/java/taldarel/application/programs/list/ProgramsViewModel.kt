/*
 * Loads the client's programs from the API, keeps them sorted for display, and builds search
 * results by filtering those programs on workout titles. search reads the stored list, so it finds
 * nothing until fetchPrograms has succeeded. selectWorkout stores the tapped workout and program,
 * then fetches the full program to find that workout. Network calls switch loading between VISIBLE
 * and GONE and report through the complete callback. The chosen workout reaches the screen only
 * through didSelectWorkout.
 */
package taldarel.application.programs.list

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast
import taldarel.model.Program
import taldarel.model.ProgramListItem
import taldarel.model.Workout
import taldarel.model.WorkoutMenuItem
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgramsViewModel(
    var didSelectProgram: (ProgramListItem) -> Unit,
    var didSelectWorkout: (Workout) -> Unit
) : ViewModel() {

    private val _listItems: MutableLiveData<List<ProgramListItem>> = MutableLiveData()
    val listItems: LiveData<List<ProgramListItem>> = _listItems

    private val _results: MutableLiveData<List<ProgramListItem>> = MutableLiveData()
    val results: LiveData<List<ProgramListItem>> = _results

    private val api: PtdAPI = NetworkProvider.ptdApi()
    private var searchTerm: String = ""
    /**
     * Holds a visibility constant for the empty-state message, which turns VISIBLE only when a
     * successful fetch returns an empty list.
     */
    var displayNoResults = MutableLiveData<Int>().apply { postValue(View.GONE) }
    var loading = MutableLiveData<Int>()

    private var selectedProgram: ProgramListItem? = null
    private var selectedWorkout: WorkoutMenuItem? = null

    private var call: Call<List<ProgramListItem>>? = null

    init {
        loading.value = View.GONE
    }

    fun setListItems(listItems: List<ProgramListItem>) {

        // Orders by name with null names last, then by id. For example, names "Back", null and
        // "Arms" become "Arms", "Back", null, and equal names fall back to id order.
        val sortedList = listItems
            .sortedWith(compareBy<ProgramListItem, String?>(nullsLast(naturalOrder())) { it.name }
                .thenBy { it.id })
        _listItems.value = sortedList
    }

    fun setResults(results: List<ProgramListItem>) {
        // Uses the same ordering as setListItems, so results sort the same way as the full list.
        val sortedList =
            results.sortedWith(
                compareBy<ProgramListItem, String?>(nullsLast(naturalOrder())) { it.name }
                    .thenBy { it.id })
        _results.value = sortedList
    }

    fun fetchPrograms(complete: (Result<Boolean>) -> Unit) {
        val prefs = UserPreferences()
        val identifiers = prefs.identifiers

        // Shows the spinner and hides any earlier empty-state message before the request starts.
        loading.value = View.VISIBLE
        displayNoResults.value = View.GONE

        // Without stored trainer and client identifiers, no request is made and complete receives
        // a failure.
        identifiers?.let {
            api.getPrograms(it.trainer, it.client)
                .enqueue(object : Callback<List<ProgramListItem>> {
                    // Retrofit delivers enqueue callbacks on the Android main thread by default,
                    // which is why LiveData values are set directly here.
                    override fun onResponse(
                        call: Call<List<ProgramListItem>>,
                        response: Response<List<ProgramListItem>>
                    ) {
                        if (response.isSuccessful) {
                            val programs = response.body()
                            // A null body is published as an empty list. Unlike an empty body, it
                            // does not show the no-results message.
                            setListItems(programs ?: emptyList())
                            loading.value = View.GONE

                            programs?.let {
                                if (it.isEmpty()) {
                                    displayNoResults.value = View.VISIBLE
                                }
                            }
                            complete(Result.success(true))
                        } else {
                            loading.value = View.GONE
                            // An unsuccessful status is reported as a failure carrying the HTTP
                            // status message.
                            complete(Result.failure(Exception(response.message())))
                        }
                    }

                    override fun onFailure(call: Call<List<ProgramListItem>>, t: Throwable) {
                        loading.value = View.GONE
                        complete(Result.failure(t))
                    }
                })
        } ?: run {
            loading.value = View.GONE
            complete(Result.failure(Exception("No trainer and client")))
        }
    }

    /**
     * Publishes as results the programs that have a workout whose title contains the term.
     */
    fun search(term: String) {
        searchTerm = term

        // An empty term clears the results instead of matching every program.
        if (term.isEmpty()) {
            setResults(emptyList())
            return
        }

        // Filters the stored full list, so programs fetched afterwards are not searched until
        // search runs again.
        val previousList = _listItems.getValue() ?: emptyList()
        val copyList = previousList.filter {
            val count = it.workouts.count { workout ->
                workout.title.lowercase().contains(term.lowercase())
            }
            count > 0
        }

        setResults(copyList)
    }

    /**
     * Both fields are set before fetchProgram because its response callback reads selectedWorkout
     * when the reply arrives.
     */
    fun selectWorkout(workout: WorkoutMenuItem, program: ProgramListItem, complete: (Result<Boolean>) -> Unit) {
        selectedWorkout = workout
        selectedProgram = program
        fetchProgram(complete)
    }

    private fun fetchProgram(complete: (Result<Boolean>) -> Unit) {
        val program = selectedProgram ?: return
        selectedWorkout ?: return

        val prefs = UserPreferences()
        val identifiers = prefs.identifiers

        identifiers?.let {
            loading.value = View.VISIBLE

            // Requests the full program using the id of the list item that was tapped.
            api.getProgram(it.trainer, it.client, program.id)
                .enqueue(object : Callback<Program> {
                    override fun onResponse(
                        call: Call<Program>,
                        response: Response<Program>
                    ) {
                        if (response.isSuccessful) {
                            loading.value = View.GONE

                            val program = response.body()
                            program?.let { p ->
                                // map results to exercises
                                p.mapResultsToExercises()
                                // Looks up the tapped workout by id in the freshly fetched
                                // program. selectedWorkout is read at this point, so a later
                                // selectWorkout call made before this response changes which
                                // workout is looked up.
                                val result = p.workoutById(selectedWorkout!!.id)

                                result?.let { workout ->
                                    // the program has the property can_prompt_for_review
                                    val userPrefs = UserPreferences()
                                    // Stores the program's review-prompt flag before
                                    // didSelectWorkout opens the workout.
                                    userPrefs.setDisplayAppRatingPrompt(p.can_prompt_for_review)
                                    didSelectWorkout(workout)
                                }
                            }
                            // Reports success even when the body is null or no workout has that
                            // id. In both cases didSelectWorkout is not called.
                            complete(Result.success(true))
                        } else {
                            Log.i(">>>> result", response.message())
                            loading.value = View.GONE
                            complete(Result.failure(Exception(response.message())))
                        }
                    }

                    override fun onFailure(call: Call<Program>, t: Throwable) {
                        loading.value = View.GONE
                        complete(Result.failure(t))
                    }
                })
        }
    }

}
