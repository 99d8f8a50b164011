/*
 * Opens the settings menu and the app feedback and rating dialogs, and handles logout. start must
 * run first, because it sets the lateinit activity and creates the UserPreferences that logout
 * clears; update only swaps the activity. Each dialog is shown through a transaction added to the
 * back stack. The view models from create get this object's methods as callbacks, so menu choices
 * come back here.
 */
package taldarel.coordinators

import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import taldarel.App
import taldarel.application.settings.appReview.AppFeedbackFragment
import taldarel.application.settings.appReview.AppFeedbackViewModel
import taldarel.application.settings.appReview.AppRatingFragment
import taldarel.application.settings.appReview.AppRatingViewModel
import taldarel.application.settings.menu.SettingsMenuFragment
import taldarel.application.settings.menu.SettingsMenuViewModel
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

object SettingsCoordinator: Coordinator, ViewModelProvider.AndroidViewModelFactory() {
    private lateinit var activity: FragmentActivity

    private lateinit var prefs: UserPreferences

    /**
     * Each getter builds a new instance through create; none is cached.
     */
    fun getSettingsViewModel(): SettingsMenuViewModel = create(SettingsMenuViewModel::class.java)

    fun getAppFeedbackViewModel(): AppFeedbackViewModel = create(AppFeedbackViewModel::class.java)

    fun getTrainerSettingsViewModel(): SettingsMenuViewModel = create(SettingsMenuViewModel::class.java)

    override fun start(activity: FragmentActivity) {
        this.activity = activity

        // A new preferences object is made on each start.
        this.prefs = UserPreferences()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }


    fun showSettings(trainer: Boolean) {
        val t = activity.supportFragmentManager.beginTransaction()
        t.addToBackStack(null)

        val d = SettingsMenuFragment.newInstance(trainer)
        d.show(t, "settingsMenu")
        // Profile image changes made in the menu are forwarded to SharedStore.profileImageUpdated.
        d.didUpdateProfileImage = SharedStore::profileImageUpdated
    }

    internal fun showAppFeedback() {
        val t = activity.supportFragmentManager.beginTransaction()
        t.addToBackStack(null)

        // The fragment gets its view model from this factory rather than building one itself.
        AppFeedbackFragment.newInstance(false).apply { viewModel = getAppFeedbackViewModel() }.show(t, "appFeedback")
    }

    internal fun showAppRating() {
        val t = activity.supportFragmentManager.beginTransaction()
        t.addToBackStack(null)

        AppRatingFragment().show(t, "appRating")
    }


    fun logout() {
        prefs.reset()
        // The stored token is cleared through the application context, so this step does not
        // depend on the current activity.
        JWTToken(App.appContext).setToken(null)

        // Only receivers registered with LocalBroadcastManager in this process for the "didLogout"
        // action get this intent.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("didLogout"))
    }

    /**
     * Any class not listed below throws IllegalArgumentException; the result is cast to T without
     * a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            SettingsMenuViewModel::class.java -> {
                SettingsMenuViewModel(
                    didSelectAppRating = { },
                    didSelectAppFeedback = ::showAppFeedback,
                    didSelectLogout = ::logout
                )
            }
            AppRatingViewModel::class.java -> {
                AppRatingViewModel(showAppFeedback = { }, closeAppRating = { })
            }
            AppFeedbackViewModel::class.java -> {
                AppFeedbackViewModel(rating = 0, closeAppFeedback = { })
            }

            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
