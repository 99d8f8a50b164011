/*
 * Routes the app between its five sections and its access and trainer-choice dialogs, and acts as
 * the ViewModel factory for those dialogs. start or update must run before any other method,
 * because each stores the FragmentActivity that every later screen change uses. Section changes
 * are handed to one coordinator per section. Dialogs get their view models from create, which
 * wires their completion back to logout or trainerSelected. Both paths end by sending the
 * "didLogout" local broadcast.
 */
package taldarel.coordinators

import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import taldarel.App
import taldarel.application.authentication.access.NoAccessClientFragment
import taldarel.application.authentication.access.NoAccessClientViewModel
import taldarel.application.authentication.access.NoAccessTrainerFragment
import taldarel.application.authentication.access.NoAccessTrainerViewModel
import taldarel.application.settings.trainerSelect.TrainerSelectFragment
import taldarel.application.settings.trainerSelect.TrainerSelectViewModel
import taldarel.model.ScheduleEventLogbookType
import taldarel.model.Trainer
import taldarel.model.TrackingMenuItem
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

/**
 * Subclassed for its create hook only. The override below never calls the superclass, so a class
 * it does not list throws instead of falling back.
 */
class TabBarCoordinator : ViewModelProvider.AndroidViewModelFactory(), Coordinator {
    /**
     * Set by start or update; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity
    /**
     * Kept from the last showTrainerSelect call, so that create can hand the same list to
     * TrainerSelectViewModel.
     */
    private var trainers: List<Trainer> = listOf()

    /**
     * Only the dashboard is started here; every other section starts when its tab is picked
     * through showTabBarSection.
     */
    override fun start(activity: FragmentActivity) {
        this.activity = activity
        DashboardCoordinator.start(activity)
    }

    /**
     * Every section coordinator gets the new activity, whereas start touches only the dashboard.
     */
    override fun update(activity: FragmentActivity) {
        this.activity = activity
        DashboardCoordinator.update(activity)
        CoachingCoordinator.update(activity)
        ScheduleCoordinator.update(activity)
        TrackingCoordinator.update(activity)
        ProgramsCoordinator.update(activity)
    }

    // Each tab starts its section afresh in the main container
    fun showTabBarSection(section: TabBarSection) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so screens pushed
        // inside the previous tab are dropped.
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        when (section) {
            TabBarSection.Dashboard -> DashboardCoordinator.start(activity)
            TabBarSection.Coaching -> CoachingCoordinator.start(activity)
            TabBarSection.Schedule -> ScheduleCoordinator.start(activity)
            TabBarSection.Tracking -> TrackingCoordinator.start(activity)
            TabBarSection.Programs -> ProgramsCoordinator.start(activity)
        }
    }

    /**
     * Each ScheduleEventLogbookType string matches a TrackingMenuItem, so the FoodDiary fallback
     * in itemForType is never reached from here.
     */
    fun showTrackingSection(type: ScheduleEventLogbookType) {
        TrackingCoordinator.selectTrackingMenuItem(TrackingMenuItem.itemForType(type.type))
    }

    fun reloadDashboard() {
        DashboardCoordinator.reloadDashboard()
    }

    /**
     * The view model is assigned before show. show(transaction, tag) adds the dialog to the
     * transaction opened here and commits it.
     */
    fun showNoAccessTrainer() {
        activity.supportFragmentManager.beginTransaction().apply {
            val fragment = NoAccessTrainerFragment()
            fragment.viewModel = create(NoAccessTrainerViewModel::class.java)
            fragment.show(this, "NoAccessTrainer")
        }
    }

    /**
     * Works like showNoAccessTrainer, with the client view model and its own tag.
     */
    fun showNoAccessClient() {
        activity.supportFragmentManager.beginTransaction().apply {
            val fragment = NoAccessClientFragment()
            fragment.viewModel = create(NoAccessClientViewModel::class.java)
            fragment.show(this, "NoAccessClient")
        }
    }

    /**
     * Adds the picker with no container and no tag, and puts it on the back stack, so Back removes
     * it.
     */
    fun showTrainerSelect(trainers: List<Trainer>) {
        // Must be stored before create runs below, otherwise the new TrainerSelectViewModel would
        // receive the previous list.
        this.trainers = trainers
        activity.supportFragmentManager.beginTransaction()
            .add(TrainerSelectFragment(trainers, create(TrainerSelectViewModel::class.java)), null)
            .addToBackStack(null)
            .commit()
    }

    // The app starts again from InitialActivity, for the trainer just picked
    private fun trainerSelected() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("didLogout"))
    }

    /**
     * reset and setToken(null) run before the broadcast, so receivers of "didLogout" see both
     * already applied.
     */
    fun logout() {
        UserPreferences().reset()
        JWTToken(App.appContext).setToken(null)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("didLogout"))
    }

    /**
     * Maps each dialog view model class to a constructor that wires its callback into this
     * coordinator. The unchecked cast to T holds because each branch builds exactly the class it
     * matched.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            // Both no-access dialogs can only end the session, through logout.
            NoAccessTrainerViewModel::class.java -> NoAccessTrainerViewModel { logout() }
            NoAccessClientViewModel::class.java -> NoAccessClientViewModel { logout() }
            TrainerSelectViewModel::class.java -> TrainerSelectViewModel(
                trainers = trainers,
                complete = { trainerSelected() }
            )
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
