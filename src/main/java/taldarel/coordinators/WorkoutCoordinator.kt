/*
 * Runs the workout screen flow as a single shared object: it holds the hosting activity, swaps
 * fragments into workoutContainer or shows dialogs on the back stack, and acts as the ViewModel
 * factory. create() builds each model from whatever the most recent show call selected, and hands
 * it bound references to this object's own navigation methods, so user actions route back through
 * here. The current workout lives as JSON in the default shared preferences, so getWorkout returns
 * what the latest setWorkout wrote. start or update must run before any show call, and each show
 * method must store its selection before the matching model is created, or a lateinit read throws.
 */
package taldarel.coordinators

import android.annotation.SuppressLint
import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.taldarel.ptd.R

import taldarel.App
import taldarel.application.settings.appReview.AppFeedbackFragment
import taldarel.application.settings.appReview.AppFeedbackViewModel
import taldarel.application.settings.appReview.AppRatingFragment
import taldarel.application.settings.appReview.AppRatingViewModel
import taldarel.application.workout.WorkoutExerciseViewModel
import taldarel.application.workout.WorkoutFragment
import taldarel.application.workout.WorkoutViewModel
import taldarel.application.workout.instructions.WorkoutInstructionsFragment
import taldarel.application.workout.instructions.WorkoutInstructionsViewModel
import taldarel.application.workout.intro.WorkoutIntroFragment
import taldarel.application.workout.intro.WorkoutIntroViewModel
import taldarel.application.workout.landing.WorkoutLandingFragment
import taldarel.application.workout.landing.WorkoutLandingViewModel
import taldarel.application.workout.results.add.WorkoutResultAddFragment
import taldarel.application.workout.results.add.WorkoutResultAddViewModel
import taldarel.application.workout.results.detail.WorkoutResultsDetailFragment
import taldarel.application.workout.results.detail.WorkoutResultsViewModel
import taldarel.application.workout.results.detail.chart.WorkoutResultsChartOptionsFragment
import taldarel.application.workout.results.edit.WorkoutResultEditFragment
import taldarel.application.workout.results.edit.WorkoutResultEditViewModel
import taldarel.application.workout.video.WorkoutVideoFragment
import taldarel.application.workout.video.WorkoutVideoViewModel
import taldarel.model.Exercise
import taldarel.model.ExerciseResult
import taldarel.model.ResultSet
import taldarel.model.ScheduleEvent
import taldarel.model.Workout

/**
 * Lint flags keeping the activity in a process-wide object as a leak; update swaps in a new
 * activity reference.
 */
@SuppressLint("StaticFieldLeak")
object WorkoutCoordinator : ViewModelProvider.AndroidViewModelFactory(), Coordinator {

    /**
     * Every show method and dismissWorkout read this, so it must be set by start or update first.
     */
    private lateinit var activity: FragmentActivity

    /**
     * Null means the next getWorkoutViewModel builds a fresh model from the stored workout;
     * showLanding resets it to null.
     */
    private var workoutModel: WorkoutViewModel? = null

    /**
     * Only assigned by showPastResults and never cleared here, so reloadResults reaches the last
     * detail dialog shown.
     */
    private var resultDetailFragment: WorkoutResultsDetailFragment? = null

    private var workoutResultsModel: WorkoutResultsViewModel? = null

    /**
     * Either built here or adopted from the detail dialog by showResultTrackingChartOptions.
     */
    private var workoutResultOptionsModel: WorkoutResultsViewModel? = null

    var programId: Int? = null
    var workoutId: Int? = null
    /**
     * Read only when a WorkoutViewModel is created, so setting it after the model is cached has no
     * effect until the cache is cleared.
     */
    var event: ScheduleEvent? = null
    /**
     * Never reassigned in this object; showWorkoutList and showWorkoutCard set the view type on
     * the model itself instead.
     */
    private var viewType: WorkoutViewModel.ViewState = WorkoutViewModel.ViewState.List
    /**
     * Written by showAppFeedback and read when the feedback model is created.
     */
    private var appRating: Int = 0

    /**
     * Set by the instructions, past-results and video show methods, and read by those models and
     * the edit model.
     */
    private lateinit var selectedExercise: Exercise

    private lateinit var selectedResult: ExerciseResult
    private lateinit var selectedResultSet: ResultSet
    private lateinit var selectedResultDate: String
    /**
     * Together with the three fields above, set by showEditResult for the edit model.
     */
    private var selectedResultSetNumber: Int = 0

    private lateinit var exerciseModel: WorkoutExerciseViewModel
    private var exerciseCardId: String? = null
    /**
     * Together with the two fields above, set by showAddResult for the add model.
     */
    private var addResultField: Int = 0

    private const val KEY_WORKOUT = "ptd.workout"
    private fun getSharedPreferences(): SharedPreferences? = PreferenceManager
            .getDefaultSharedPreferences(App.appContext)

    /**
     * No caching: each call returns a new instance, unlike the workout and results models.
     */
    fun getWorkoutIntroViewModel(): WorkoutIntroViewModel = create(WorkoutIntroViewModel::class.java)

    fun getWorkoutLandingViewModel(): WorkoutLandingViewModel = create(WorkoutLandingViewModel::class.java)

    /**
     * Built once and reused, so the list view, the card view and the add-result model all share
     * one instance.
     */
    fun getWorkoutViewModel(): WorkoutViewModel {
        if (workoutModel == null) {
            workoutModel = create(WorkoutViewModel::class.java)
        }

        return workoutModel!!
    }

    fun getWorkoutInstructionsViewModel(): WorkoutInstructionsViewModel = create(WorkoutInstructionsViewModel::class.java)

    fun getWorkoutResultsViewModel(): WorkoutResultsViewModel {
        // recreate the model when it belongs to another exercise
        if (workoutResultsModel == null || workoutResultsModel?.parentExercise?.exercise_id != selectedExercise.exercise_id) {
            workoutResultsModel = create(WorkoutResultsViewModel::class.java)
        }

        return workoutResultsModel!!
    }

    fun getWorkoutResultAddViewModel(): WorkoutResultAddViewModel = create(WorkoutResultAddViewModel::class.java)

    fun getWorkoutResultEditViewModel(): WorkoutResultEditViewModel = create(WorkoutResultEditViewModel::class.java)

    fun getWorkoutVideoViewModel(): WorkoutVideoViewModel = create(WorkoutVideoViewModel::class.java)

    fun getWorkoutResultOptionsViewModel(): WorkoutResultsViewModel {
        // When showResultTrackingChartOptions has stored the detail dialog's model, it is reused
        // as long as its exercise still matches selectedExercise.
        if (workoutResultOptionsModel == null || workoutResultOptionsModel?.parentExercise?.exercise_id != selectedExercise.exercise_id) {
            workoutResultOptionsModel = create(WorkoutResultsViewModel::class.java)
        }

        return workoutResultOptionsModel!!
    }

    /**
     * A getter, so each read builds a new model.
     */
    val appRatingViewModel: AppRatingViewModel get() = create(AppRatingViewModel::class.java)

    fun getAppFeedbackViewModel(): AppFeedbackViewModel = create(AppFeedbackViewModel::class.java)

    /**
     * Each call parses a new Workout from the stored JSON, so changes to a returned object persist
     * only if passed back to setWorkout.
     */
    fun getWorkout(): Workout = Gson().fromJson(getSharedPreferences()?.getString(KEY_WORKOUT, null), Workout::class.java)

    fun setWorkout(value: Workout) {
        val json = Gson().toJson(value)
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // getWorkout right after sees the new value.
        getSharedPreferences()?.edit()?.putString(KEY_WORKOUT, json)?.apply()
    }

    override fun start(activity: FragmentActivity) {
        this.activity = activity
        showLanding()
    }

    /**
     * Keeps all selections and cached models; only the activity reference changes.
     */
    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }

    private fun showLanding() {
        // destroy any existing workout model
        workoutModel = null

        // Not added to the back stack, so Back from the landing screen leaves the container's
        // history rather than returning here.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.workoutContainer, WorkoutLandingFragment.newInstance())
            .commit()
    }

    internal fun showIntro(workout: Workout) {
        // Stored before the dialog opens because the intro model reads the workout from
        // preferences when created.
        setWorkout(workout)
        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                // DialogFragment.show with a transaction adds the dialog and commits, so the
                // back-stack entry lets Back close it.
                addToBackStack(null)
            }.apply {
                WorkoutIntroFragment.newInstance()
                    .show(this, "intro")
            }
    }

    internal fun showWorkoutList(workout: Workout) {
        // The workout is stored first, so a model created inside getWorkoutViewModel already
        // starts from it; a cached model is refreshed by updateWorkout.
        setWorkout(workout)
        getWorkoutViewModel().updateWorkout(workout)
        getWorkoutViewModel().viewType = WorkoutViewModel.ViewState.List
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.workoutContainer, WorkoutFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same path as showWorkoutList, differing only in the Card view type.
     */
    internal fun showWorkoutCard(workout: Workout) {
        setWorkout(workout)
        getWorkoutViewModel().updateWorkout(workout)
        getWorkoutViewModel().viewType = WorkoutViewModel.ViewState.Card
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.workoutContainer, WorkoutFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Passed as the exit callback to the landing, workout, rating and feedback models.
     */
    internal fun dismissWorkout() {
        activity.finish()
    }

    internal fun showInstructions(exercise: Exercise) {
        selectedExercise = exercise

        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                WorkoutInstructionsFragment.newInstance()
                    .show(this, "instructions")
            }
    }

    internal fun showPastResults(exercise: Exercise) {
        selectedExercise = exercise

        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                // Kept so reloadResults can tell this dialog to refresh after an edit.
                resultDetailFragment = WorkoutResultsDetailFragment.newInstance()
                resultDetailFragment?.show(this, "results")
            }
    }

    internal fun showResultTrackingChartOptions(viewModel: WorkoutResultsViewModel) {
        // Adopted so getWorkoutResultOptionsViewModel hands the options dialog the same model as
        // the results detail dialog.
        workoutResultOptionsModel = viewModel

        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                WorkoutResultsChartOptionsFragment.newInstance()
                    .show(this, "resultOptions")
            }
    }

    internal fun showVideoComparison(exercise: Exercise) {
        selectedExercise = exercise

        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                WorkoutVideoFragment.newInstance()
                    .show(this, "video")
            }
    }

    /**
     * Both add-result callbacks of WorkoutViewModel point here; the arguments are stored for the
     * add model to read when created.
     */
    internal fun showAddResult(model: WorkoutExerciseViewModel, id: String?, field: Int) {
        exerciseModel = model
        exerciseCardId = id
        addResultField = field
        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                WorkoutResultAddFragment.newInstance()
                    .show(this, "addResult")
            }
    }

    /**
     * The four values are stored before the dialog opens because the edit model reads them in
     * create.
     */
    internal fun showEditResult(result: ExerciseResult, set: ResultSet, setNumber: Int, date: String) {
        selectedResult = result
        selectedResultSet = set
        selectedResultSetNumber = setNumber
        selectedResultDate = date
        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                WorkoutResultEditFragment.newInstance()
                    .show(this, "editResult")
            }
    }

    /**
     * Does nothing if the past-results dialog was never shown.
     */
    internal fun reloadResults() {
        resultDetailFragment?.reloadResults()
    }

    /**
     * Defaults to 0 when called without a rating.
     */
    internal fun showAppFeedback(rating: Int = 0) {
        appRating = rating
        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                AppFeedbackFragment
                    .newInstance(true)
                    .apply { viewModel = getAppFeedbackViewModel() }
                    .show(this, "appFeedback")
            }
    }

    /**
     * The rating model built by this object routes to showAppFeedback or dismissWorkout.
     */
    internal fun showAppRating() {
        activity.supportFragmentManager
            .beginTransaction()
            .apply {
                addToBackStack(null)
            }.apply {
                AppRatingFragment.newInstance().show(this, "appRating")
            }
    }

    /**
     * Ignores the base factory and matches the requested class one by one; any class not listed
     * throws IllegalArgumentException, and the result is cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass == WorkoutLandingViewModel::class.java -> WorkoutLandingViewModel(
                getWorkout(),
                ::showIntro,
                ::showWorkoutList,
                ::showWorkoutCard,
                ::dismissWorkout)
            modelClass == WorkoutIntroViewModel::class.java -> WorkoutIntroViewModel(getWorkout())
            // Takes the current event and viewType fields, so changes to them after the model is
            // cached are not seen.
            modelClass == WorkoutViewModel::class.java -> WorkoutViewModel(
                getWorkout(),
                event,
                viewType,
                ::showInstructions,
                ::showPastResults,
                ::showVideoComparison,
                ::showAddResult,
                ::showAddResult,
                ::dismissWorkout,
                ::showAppRating
            )
            modelClass == WorkoutInstructionsViewModel::class.java -> WorkoutInstructionsViewModel(selectedExercise)
            modelClass == WorkoutResultsViewModel::class.java -> WorkoutResultsViewModel(
                selectedExercise,
                ::showEditResult,
                ::showResultTrackingChartOptions,
                ::reloadResults)
            // Receives the shared cached WorkoutViewModel, not a new one, so an added result
            // reaches the open workout screen.
            modelClass == WorkoutResultAddViewModel::class.java -> WorkoutResultAddViewModel(exerciseModel, getWorkoutViewModel(), exerciseCardId, addResultField)
            // Calls reloadResults after a save so the open results detail dialog refreshes.
            modelClass == WorkoutResultEditViewModel::class.java -> WorkoutResultEditViewModel(selectedExercise, selectedResult, selectedResultSet, selectedResultSetNumber, selectedResultDate, ::reloadResults)
            modelClass == WorkoutVideoViewModel::class.java -> WorkoutVideoViewModel(selectedExercise)
            modelClass == AppRatingViewModel::class.java -> AppRatingViewModel(::showAppFeedback, ::dismissWorkout)
            // Reads the rating stored by the last showAppFeedback call.
            modelClass == AppFeedbackViewModel::class.java -> AppFeedbackViewModel(appRating, ::dismissWorkout)
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
