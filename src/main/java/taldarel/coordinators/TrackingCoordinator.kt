/*
 * Drives navigation for the tracking section and builds every tracking view model. Full-screen
 * screens are swapped into R.id.mainContainer, and secondary screens open as dialog fragments. A
 * menu tap flows from TrackingMenuViewModel into selectTrackingMenuItem, which picks a screen. The
 * other view models get bound references to the show* and reload* methods, so they can navigate
 * without touching the activity. Each show* method first stores the chosen habit, photos, result
 * or meal in this object's fields, and create later reads those fields when the new screen asks
 * for its view model. So a show* call must come before the matching view model property is read.
 */
package taldarel.coordinators

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.taldarel.ptd.R
import taldarel.App
import taldarel.application.forms.detail.FormViewModel
import taldarel.application.forms.list.FormsFragment
import taldarel.application.forms.list.FormsViewModel
import taldarel.application.tracking.adherenceChart.AdherenceChartFragment
import taldarel.application.tracking.adherenceChart.AdherenceChartViewModel
import taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealFragment
import taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel
import taldarel.application.tracking.foodDiary.edit.FoodDiaryEditMealFragment
import taldarel.application.tracking.foodDiary.list.FoodDiaryFragment
import taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel
import taldarel.application.tracking.foodDiary.mfp.MyFitnessPalFragment
import taldarel.application.tracking.foodDiary.mfp.MyFitnessPalTotalsFragment
import taldarel.application.tracking.foodDiary.mfp.MyFitnessPalViewModel
import taldarel.application.tracking.foodDiary.search.FoodDiaryItemSearchFragment
import taldarel.application.tracking.habits.detail.HabitDetailFragment
import taldarel.application.tracking.habits.detail.HabitDetailViewModel
import taldarel.application.tracking.habits.list.HabitsListFragment
import taldarel.application.tracking.habits.list.HabitsListViewModel
import taldarel.application.tracking.menu.TrackingMenuFragment
import taldarel.application.tracking.menu.TrackingMenuViewModel
import taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddFragment
import taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddViewModel
import taldarel.application.tracking.progressPhotos.compare.ProgressPhotoCompareFragment
import taldarel.application.tracking.progressPhotos.compare.ProgressPhotoCompareViewModel
import taldarel.application.tracking.progressPhotos.detail.ProgressPhotoDetailFragment
import taldarel.application.tracking.progressPhotos.list.ProgressPhotosListFragment
import taldarel.application.tracking.progressPhotos.list.ProgressPhotosListViewModel
import taldarel.application.tracking.resultsTracking.addEdit.ResultTrackingAddResultFragment
import taldarel.application.tracking.resultsTracking.addEdit.ResultTrackingAddResultViewModel
import taldarel.application.tracking.resultsTracking.addEdit.ResultTrackingEditResultFragment
import taldarel.application.tracking.resultsTracking.addEdit.ResultTrackingEditResultViewModel
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailFragment
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel
import taldarel.application.tracking.resultsTracking.detail.chart.ResultTrackingChartOptionsFragment
import taldarel.application.tracking.resultsTracking.list.ResultsTrackingListFragment
import taldarel.application.tracking.resultsTracking.list.ResultsTrackingListViewModel
import taldarel.model.FoodDiaryEntry
import taldarel.model.Habit
import taldarel.model.MyFitnessPalMeals
import taldarel.model.ProgressPhoto
import taldarel.model.ResultSet
import taldarel.model.ResultTracking
import taldarel.model.TrackingMenuItem

object TrackingCoordinator: EventCoordinator() {
    /**
     * Preferences key under which selectedResult keeps its JSON, so the chosen result outlives
     * this singleton's in-memory state.
     */
    private const val KEY_TRACKING_SELECTED_RESULT = "ptd.tracking.selected.result"

    /**
     * Every navigation method uses this activity's supportFragmentManager, so start or update must
     * run before any show call; otherwise this lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity
    /**
     * Kept so reloadFoodDiary can refresh the list after a meal dialog saves; while it is null,
     * that reload does nothing.
     */
    private var foodDiaryFragment: FoodDiaryFragment? = null
    /**
     * Kept for reloadProgressPhotos, which ProgressPhotoAddViewModel calls after adding a photo.
     */
    private var progressPhotosFragment: ProgressPhotosListFragment? = null
    /**
     * Target of reloadResults, which the add, edit and detail result view models all call back
     * into.
     */
    private var resultDetailFragment: ResultTrackingDetailFragment? = null
    private var habitDetailFragment: HabitDetailFragment? = null

    /**
     * Cached so repeated reads of habitDetailViewModel return one instance; showHabit clears it so
     * the next read is built with the newly chosen habit.
     */
    private var habitDetailVM: HabitDetailViewModel? = null
    /**
     * Set only by showHabit and read by create for HabitDetailViewModel, so that view model can't
     * be built before a habit is shown.
     */
    private lateinit var selectedHabit: Habit

    /**
     * Filled by showProgressPhotoComparePhotos and handed to ProgressPhotoCompareViewModel when
     * the compare dialog asks for it.
     */
    private lateinit var progressPhotos: List<ProgressPhoto>

    /**
     * Cached list model; showFoodDiary sets it back to null so each new diary screen gets a fresh
     * one.
     */
    private var foodDiaryVM: FoodDiaryViewModel? = null

    private var resultTrackingVM: ResultTrackingDetailViewModel? = null
    /**
     * The detail screen's own view model, handed over by showResultTrackingChartOptions so the
     * options dialog works on the same instance as the detail screen.
     */
    private var resultTrackingChartOptionsViewModel: ResultTrackingDetailViewModel? = null
    /**
     * Null means the add dialog is open; a value means the edit dialog is open.
     * showFoodDiaryAddMeal clears it so an add never starts from the last edited entry.
     */
    private var foodDiaryEntry: FoodDiaryEntry? = null
    /**
     * Add and edit dialogs share this cache, and both show methods null it first so the entry is
     * picked up fresh.
     */
    private var foodDiaryAddEditVM: FoodDiaryAddMealViewModel? = null
    /**
     * Together with selectedResultSet and selectedResultSetNumber, this is captured by
     * showResultTrackingEditResult and passed to ResultTrackingEditResultViewModel.
     */
    private lateinit var selectedResultDate: String
    private lateinit var selectedResultSet: ResultSet
    private var selectedResultSetNumber: Int = 0

    /**
     * Set by showMyFitnessPal before its dialog opens, and read by create for
     * MyFitnessPalViewModel.
     */
    private lateinit var myFitnessPal: MyFitnessPalMeals

    /**
     * Looked up from App.appContext on every access rather than stored.
     */
    private val sharedPreferences: SharedPreferences?
        get() = PreferenceManager.getDefaultSharedPreferences(App.appContext)

    /**
     * Not cached: each read calls create and returns a new instance. The same holds for the other
     * properties that just return create.
     */
    val trackingMenuViewModel: TrackingMenuViewModel
        get() = this.create(TrackingMenuViewModel::class.java)

    val adherenceChartViewModel: AdherenceChartViewModel
        get() = this.create(AdherenceChartViewModel::class.java)

    val habitsListViewModel: HabitsListViewModel
        get() = this.create(HabitsListViewModel::class.java)

    /**
     * Built lazily on the first read after showHabit and reused until the next habit is shown.
     */
    val habitDetailViewModel: HabitDetailViewModel
        get() {
            if (habitDetailVM == null) {
                habitDetailVM = this.create(HabitDetailViewModel::class.java)
            }
            return habitDetailVM!!
        }

    val progressPhotosListViewModel: ProgressPhotosListViewModel
        get() = this.create(ProgressPhotosListViewModel::class.java)

    val resultsTrackingListViewModel: ResultsTrackingListViewModel
        get() {
            return this.create(ResultsTrackingListViewModel::class.java)
        }

    /**
     * Reused across reads so the diary fragment and its callbacks share one model until
     * showFoodDiary resets it.
     */
    val foodDiaryViewModel: FoodDiaryViewModel
        get() {
            if (foodDiaryVM == null) {
                foodDiaryVM = this.create(FoodDiaryViewModel::class.java)
            }
            return foodDiaryVM!!
        }

    val resultTrackingDetailViewModel: ResultTrackingDetailViewModel
        get() {
            // Recreate the view model whenever a different result has been selected
            if (resultTrackingVM?.parent?.id != selectedResult.id) {
                // selectedResult is decoded from preferences each time it is read. For example, if
                // the cached model's parent id is 5 and the stored id is 7, a new model for result
                // 7 replaces it.
                resultTrackingVM = this.create(ResultTrackingDetailViewModel::class.java)
            }
            return resultTrackingVM!!
        }

    /**
     * Shared by the add and edit meal dialogs; the model's input is foodDiaryEntry as it stood
     * when this was first read after the reset.
     */
    val foodDiaryAddMealViewModel: FoodDiaryAddMealViewModel
        get() {
            if (foodDiaryAddEditVM == null) {
                foodDiaryAddEditVM = this.create(FoodDiaryAddMealViewModel::class.java)
            }
            return foodDiaryAddEditVM!!
        }

    val myFitnessPalViewModel: MyFitnessPalViewModel
        get() {
            return this.create(MyFitnessPalViewModel::class.java)
        }

    val progressPhotoAddViewModel: ProgressPhotoAddViewModel
        get() {
            return this.create(ProgressPhotoAddViewModel::class.java)
        }

    val progressPhotoCompareViewModel: ProgressPhotoCompareViewModel
        get() {
            return this.create(ProgressPhotoCompareViewModel::class.java)
        }

    val resultsTrackingAddResultViewModel: ResultTrackingAddResultViewModel
        get() {
            return this.create(ResultTrackingAddResultViewModel::class.java)
        }

    val resultTrackingEditResultViewModel: ResultTrackingEditResultViewModel
        get() {
            return this.create(ResultTrackingEditResultViewModel::class.java)
        }

    /**
     * Returns the instance handed over by showResultTrackingChartOptions. Until one is set, each
     * read builds a new, uncached detail model from selectedResult.
     */
    val resultTrackingDetailOptionsViewModel: ResultTrackingDetailViewModel
        get() {
            return if (resultTrackingChartOptionsViewModel != null) {
                resultTrackingChartOptionsViewModel!!
            } else {
                this.create(ResultTrackingDetailViewModel::class.java)
            }
        }

    val formsViewModel: FormsViewModel
        get() {
            return this.create(FormsViewModel::class.java)
        }

    /**
     * Kept as JSON in default shared preferences rather than in a field. Each read deserializes a
     * new ResultTracking object, so comparisons must use id, as resultTrackingDetailViewModel
     * does, not object identity.
     */
    var selectedResult: ResultTracking
        get() {
            val json = TrackingCoordinator.sharedPreferences?.getString(KEY_TRACKING_SELECTED_RESULT, null)
            return Gson().fromJson(json, ResultTracking::class.java)
        }
        set(value) {
            val json = Gson().toJson(value)

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read straight after this call already sees the new value.
            TrackingCoordinator.sharedPreferences?.edit()?.putString(KEY_TRACKING_SELECTED_RESULT, json)?.apply()
        }

    /**
     * The base class is set up first, then the tracking menu is shown as the root screen.
     */
    override fun start(activity: FragmentActivity) {
        super.start(activity)
        TrackingCoordinator.activity = activity
        showTrackingMenu()
    }

    /**
     * Only swaps the activity reference, for example after the activity is recreated; the current
     * screen and stored selections stay as they are.
     */
    override fun update(activity: FragmentActivity) {
        TrackingCoordinator.activity = activity
    }

    /**
     * Each of the seven menu items maps to one screen. Assessments is handed to
     * AssessmentsCoordinator, and any other item does nothing.
     */
    fun selectTrackingMenuItem(item: TrackingMenuItem) {
        if (item == TrackingMenuItem.AdherenceChart) {
            showAdherenceChart()
        } else if (item == TrackingMenuItem.FoodDiary) {
            showFoodDiary()
        } else if (item == TrackingMenuItem.Habits) {
            showHabits()
        } else if (item == TrackingMenuItem.ProgressPhotos) {
            showProgressPhotos()
        } else if (item == TrackingMenuItem.ResultTracking) {
            showResultTracking()
        } else if (item == TrackingMenuItem.Forms) {
            showForms()
        } else if (item == TrackingMenuItem.Assessments) {
            showAssessments()
        }
    }

    /**
     * The root screen is replaced without addToBackStack, so back from the menu leaves the section
     * instead of popping to an empty container.
     */
    private fun showTrackingMenu() {
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, TrackingMenuFragment.newInstance())
                .commit()
    }

    /**
     * Full-screen screens reached from the menu go on the back stack, so back returns to the menu.
     */
    private fun showAdherenceChart() {
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, AdherenceChartFragment.newInstance())
                .addToBackStack(null)
                .commit()
    }

    private fun showHabits() {
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, HabitsListFragment.newInstance())
                .addToBackStack(null)
                .commit()
    }

    private fun showProgressPhotos() {
        // Keeps a reference to the new fragment so later photo adds reload this list, not a
        // previous one.
        progressPhotosFragment = ProgressPhotosListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, progressPhotosFragment!!)
                .addToBackStack(null)
                .commit()
    }

    private fun showResultTracking() {
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, ResultsTrackingListFragment.newInstance())
                .addToBackStack(null)
                .commit()
    }

    private fun showFoodDiary() {
        // Dropping the cached model makes the new fragment's first read of foodDiaryViewModel
        // build a fresh one.
        foodDiaryVM = null
        foodDiaryFragment = FoodDiaryFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, foodDiaryFragment!!)
                .addToBackStack(null)
                .commit()
    }

    internal fun showHabit(item: Habit) {
        // Must be set before the fragment asks for its view model, because create reads
        // selectedHabit then and a stale cache would keep the previous habit.
        selectedHabit = item
        habitDetailVM = null
        habitDetailFragment = HabitDetailFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, habitDetailFragment!!)
                .addToBackStack(null)
                .commit()
    }

    internal fun showProgressPhoto(item: ProgressPhoto) {
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, ProgressPhotoDetailFragment.newInstance(item))
                .addToBackStack(null)
                .commit()
    }

    internal fun showResultTrackingDetail(result: ResultTracking) {
        // Stored before the fragment is built, so resultTrackingDetailViewModel sees the new id
        // and replaces any model cached for an earlier result.
        selectedResult = result
        resultDetailFragment = ResultTrackingDetailFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, resultDetailFragment!!)
                .addToBackStack(null)
                .commit()
    }

    internal fun showFoodDiaryAddMeal() {
        foodDiaryEntry = null
        foodDiaryAddEditVM = null

        // Dialogs open over the current screen instead of replacing mainContainer.
        // DialogFragment.show(ft, tag) commits the transaction itself, and addToBackStack must
        // come before it so back dismisses the dialog.
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val addMealFragment = FoodDiaryAddMealFragment.newInstance();
        addMealFragment.show(ft, "foodDiaryAddMeal");
    }

    internal fun showFoodDiaryEditMeal(entry: FoodDiaryEntry) {
        // The edit dialog reuses FoodDiaryAddMealViewModel; setting foodDiaryEntry here is what
        // makes create load the entry instead of a blank meal.
        foodDiaryAddEditVM = null
        foodDiaryEntry = entry

        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val editMealFragment = FoodDiaryEditMealFragment.newInstance()
        editMealFragment.show(ft, "foodDiaryEditMeal");
    }

    internal fun showFoodDiaryItemSearch() {
        // Opens over the add or edit meal dialog; no shared state is reset, so the meal view model
        // in progress is kept.
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val searchFragment = FoodDiaryItemSearchFragment.newInstance()
        searchFragment.show(ft, "foodDiarySearch");
    }

    internal fun showMyFitnessPal(mfp: MyFitnessPalMeals) {
        // Stored for create before the dialog requests MyFitnessPalViewModel.
        myFitnessPal = mfp
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val mfpFragment = MyFitnessPalFragment.newInstance()
        mfpFragment.show(ft, "foodDiaryMfp");
    }

    internal fun showMyFitnessPalTotals() {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val mfpTotalsFragment = MyFitnessPalTotalsFragment.newInstance()
        mfpTotalsFragment.show(ft, "foodDiaryMfpTotals");
    }

    internal fun showProgressPhotoAddPhoto() {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val addPhotoFragment = ProgressPhotoAddFragment.newInstance()
        addPhotoFragment.show(ft, "progressPhotoAddPhoto");
    }

    internal fun showProgressPhotoComparePhotos(photos: List<ProgressPhoto>) {
        // The chosen photos are captured here because ProgressPhotoCompareViewModel takes them in
        // its constructor.
        progressPhotos = photos

        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val compareFragment = ProgressPhotoCompareFragment.newInstance()
        compareFragment.show(ft, "progressPhotoCompare");
    }

    internal fun showResultTrackingAddResult() {
        // Uses selectedResult as it stands, which was set when the detail screen was opened.
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val addFragment = ResultTrackingAddResultFragment.newInstance()
        addFragment.show(ft, "addResult");
    }

    internal fun showResultTrackingEditResult(result: ResultTracking, set: ResultSet, setNumber: Int, date: String) {
        // All four inputs must be stored before the dialog is shown, since create passes them
        // straight to ResultTrackingEditResultViewModel.
        selectedResult = result
        selectedResultSet = set
        selectedResultSetNumber = setNumber
        selectedResultDate = date

        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val editFragment = ResultTrackingEditResultFragment.newInstance()
        editFragment.show(ft, "editResult");
    }

    internal fun showResultTrackingChartOptions(viewModel: ResultTrackingDetailViewModel) {
        // Handing over the caller's model lets option changes act on the detail screen's model
        // directly.
        resultTrackingChartOptionsViewModel = viewModel

        val ft = activity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val optionsFragment = ResultTrackingChartOptionsFragment.newInstance()
        optionsFragment.show(ft, "resultOptions");
    }

    internal fun reloadResults() {
        // Forwards to the last detail fragment that was shown; does nothing if none has been.
        resultDetailFragment?.reloadResults()
    }

    internal fun reloadFoodDiary() {
        foodDiaryFragment?.reload()
    }

    internal fun reloadProgressPhotos() {
        // The progress photo list saved by showProgressPhotos is refreshed; with none shown,
        // nothing happens.
        progressPhotosFragment?.reload()
    }

    private fun showAssessments() {
        // Assessments are handled by AssessmentsCoordinator instead of a fragment swapped in here.
        AssessmentsCoordinator.showAssessments()
    }

    private fun showForms() {
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, FormsFragment.newInstance())
                .addToBackStack(null)
                .commit()
    }

    /**
     * Matches the exact class requested and wires in bound references to this object's navigation
     * methods, plus whatever selection the preceding show call stored. FormViewModel is left to
     * the base class. Any unlisted class throws IllegalArgumentException naming that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = when (modelClass) {
            TrackingMenuViewModel::class.java -> {
                TrackingMenuViewModel(this::selectTrackingMenuItem)
            }
            AdherenceChartViewModel::class.java -> {
                AdherenceChartViewModel()
            }
            HabitsListViewModel::class.java -> {
                HabitsListViewModel(this::showHabit)
            }
            HabitDetailViewModel::class.java -> {
                HabitDetailViewModel(selectedHabit)
            }
            ProgressPhotosListViewModel::class.java -> {
                ProgressPhotosListViewModel(this::showProgressPhoto,
                    this::showProgressPhotoAddPhoto,
                    this::showProgressPhotoComparePhotos)
            }
            ProgressPhotoAddViewModel::class.java -> {
                ProgressPhotoAddViewModel(this::reloadProgressPhotos)
            }
            ProgressPhotoCompareViewModel::class.java -> {
                // Reads progressPhotos, which is uninitialized until a compare call has stored a
                // list.
                ProgressPhotoCompareViewModel(progressPhotos)
            }
            FoodDiaryViewModel::class.java -> {
                FoodDiaryViewModel(activity.application,
                    this::showFoodDiaryAddMeal,
                    this::showMyFitnessPal,
                    this::showFoodDiaryEditMeal,
                    this::showMyFitnessPalTotals)
            }
            FoodDiaryAddMealViewModel::class.java -> {
                // foodDiaryEntry is null for an add and set for an edit; it is read here, at build
                // time.
                FoodDiaryAddMealViewModel(foodDiaryEntry, this::showFoodDiaryItemSearch, this::reloadFoodDiary)
            }
            ResultsTrackingListViewModel::class.java -> {
                ResultsTrackingListViewModel(this::showResultTrackingDetail)
            }
            ResultTrackingDetailViewModel::class.java -> {
                // selectedResult is decoded once here and becomes the model's parent, which
                // resultTrackingDetailViewModel later compares by id.
                ResultTrackingDetailViewModel(selectedResult, this::showResultTrackingAddResult, this::showResultTrackingEditResult, this::showResultTrackingChartOptions, this::reloadResults)
            }
            ResultTrackingAddResultViewModel::class.java -> {
                ResultTrackingAddResultViewModel(selectedResult, this::reloadResults)
            }
            ResultTrackingEditResultViewModel::class.java -> {
                ResultTrackingEditResultViewModel(selectedResult, selectedResultSet, selectedResultSetNumber, selectedResultDate, this::reloadResults)
            }
            MyFitnessPalViewModel::class.java -> {
                MyFitnessPalViewModel(myFitnessPal)
            }
            FormsViewModel::class.java -> {
                FormsViewModel { showForm(it) }
            }
            FormViewModel::class.java -> {
                super.create(modelClass)
            }
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        }

        // Each branch builds the class it matched, so the value is a T; the compiler can't verify
        // the generic cast, so the warning is suppressed.
        @Suppress("UNCHECKED_CAST")
        return vm as T
    }
}
