/*
 * Hosts the app's bottom navigation and hands each tab choice to a TabBarCoordinator, which owns
 * the actual section screens. A single local BroadcastReceiver turns app-wide events into actions
 * here: opening a workout, jumping to tracking, logging out or re-evaluating which tabs are
 * enabled. UserDataRefresh is wired with coordinator callbacks in onCreate and triggered in each
 * onResume, so its outcomes can redirect to no-access, trainer-select or logout screens. For
 * trainers, tabs stay disabled unless a client is being viewed, and then follow that client's
 * feature flags.
 */
package taldarel.application.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.taldarel.ptd.R
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import taldarel.InitialActivity
import taldarel.application.workout.WorkoutActivity
import taldarel.coordinators.DashboardCoordinator
import taldarel.coordinators.TabBarCoordinator
import taldarel.coordinators.TabBarSection
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEventLogbookType
import taldarel.model.UserType
import taldarel.model.Workout
import taldarel.shared.helpers.LocalNotificationsManager
import taldarel.shared.helpers.UserDataRefresh
import taldarel.store.UserPreferences

class MainActivity : AppCompatActivity() {

    private lateinit var navView: BottomNavigationView

    private val tabBarCoordinator = TabBarCoordinator()
    private lateinit var notifications: LocalNotificationsManager
    private lateinit var prefs: UserPreferences
    private lateinit var userDataRefresh: UserDataRefresh

    /**
     * Returning true marks the tapped item as selected; any id not listed returns false and the
     * selection stays where it was.
     */
    private val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                tabBarCoordinator.showTabBarSection(TabBarSection.Dashboard)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_coaching -> {
                tabBarCoordinator.showTabBarSection(TabBarSection.Coaching)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_schedule -> {
                tabBarCoordinator.showTabBarSection(TabBarSection.Schedule)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_tracking -> {
                tabBarCoordinator.showTabBarSection(TabBarSection.Tracking)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_programs -> {
                tabBarCoordinator.showTabBarSection(TabBarSection.Programs)
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The same receiver handles all five actions, so the one unregisterReceiver call in
        // onDestroy removes every registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("didSelectWorkout"))
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("didSelectTracking"))
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("didLogout"))
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("userProfileUpdated"))
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("trainerViewingAsClientChanged"))

        notifications = LocalNotificationsManager(this)
        prefs = UserPreferences()

        // Keeps the display awake while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Callbacks are attached here, before the first refreshUserInfo call in onResume, so no
        // refresh result can arrive without a handler.
        userDataRefresh = UserDataRefresh(prefs)
        userDataRefresh.setNoValidTrainers {
            if (prefs.getUserType() == UserType.trainer) tabBarCoordinator.showNoAccessTrainer()
            else tabBarCoordinator.showNoAccessClient()
        }
        userDataRefresh.setSelectNewTrainer {
            tabBarCoordinator.showTrainerSelect(it)
        }
        userDataRefresh.setLogout {
           tabBarCoordinator.logout()
        }

        navView = findViewById(R.id.nav_view)
        navView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)

        // start runs only on a fresh launch; when the activity is recreated with saved state,
        // update is called instead.
        if (savedInstanceState == null) tabBarCoordinator.start(this)
        else tabBarCoordinator.update(this)

        // Only trainers get tab restrictions at creation; for other users the menu keeps the
        // enabled states from the layout.
        if (prefs.getUserType() == UserType.trainer) updateTabBarState()
        if (prefs.getUserType() == UserType.trainer && prefs.getTrainerViewingAsClient() != null) {
            DashboardCoordinator.getDashboardViewModel().displayClientSwitchInterlude = true
        }

        // Hides the bottom bar while the soft keyboard is shown and restores it when the keyboard
        // closes.
        KeyboardVisibilityEvent.setEventListener(this, KeyboardVisibilityEventListener {
            navView.visibility = if (it) View.GONE else View.VISIBLE
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        // Stops any pending user-data refresh so its callbacks cannot reach the coordinator after
        // the activity is gone.
        userDataRefresh.cancel()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the schedule, dashboard and user info are
        // refetched each time, not just at launch.
        notifications.fetchSchedule()

        tabBarCoordinator.reloadDashboard()
        userDataRefresh.refreshUserInfo()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "userProfileUpdated" -> {
                    updateTabBarState()
                }
                "trainerViewingAsClientChanged" -> {
                    updateTabBarState()
                }
                "didLogout" -> logout()

                "didSelectWorkout" -> {
                    // workoutData uses a hard cast and throws if the extra is missing or of
                    // another type; the other three extras fall back to null.
                    displayWorkout(intent.extras?.get("workoutData") as Workout,
                            intent.extras?.get("eventData") as? ScheduleEvent,
                            intent.extras?.get("programId") as? Int,
                            intent.extras?.get("workoutId") as? Int)
                }
                "didSelectTracking" -> {
                    displayTrackingType(intent.extras?.get("trackingTypeData") as ScheduleEventLogbookType)
                }
            }
        }
    }

    private fun displayWorkout(workout: Workout, event: ScheduleEvent?, programId: Int?, workoutId: Int?) {
        startActivity(WorkoutActivity.newIntent(this, workout, event, programId, workoutId))
    }

    private fun displayTrackingType(type: ScheduleEventLogbookType) {
        // Setting the selected id also fires the navigation listener, which shows the Tracking
        // section before showTrackingSection opens the requested type.
        navView.selectedItemId = R.id.navigation_tracking
        tabBarCoordinator.showTrackingSection(type)
    }

    fun hideBottomNav() {
        navView.visibility = View.GONE
    }

    fun showBottomNav() {
        navView.visibility = View.VISIBLE
    }

    /**
     * Only menu items 1 to 4 are managed; item 0 is never disabled. Example: a trainer with no
     * client selected ends with all four disabled; a trainer viewing a client whose has_programs
     * is false gets item 1 enabled, item 2 disabled and items 3 and 4 set from has_coaching and
     * has_tracking.
     */
    private fun updateTabBarState() {
        val items = listOf(navView.menu.getItem(1),
                navView.menu.getItem(2),
                navView.menu.getItem(3),
                navView.menu.getItem(4))

        if (prefs.getUserType() == UserType.trainer) {
            items.forEach { it.isEnabled = false }
            if (prefs.getTrainerViewingAsClient() == null) return
        }
        items[0].isEnabled = true
        // A missing client or missing has block enables the item by default.
        items[1].isEnabled = prefs.getTrainerViewingAsClient()?.has?.has_programs ?: true
        items[2].isEnabled = prefs.getTrainerViewingAsClient()?.has?.has_coaching ?: true
        items[3].isEnabled = prefs.getTrainerViewingAsClient()?.has?.has_tracking ?: true
    }

    /**
     * finish removes this activity, so the back button does not return to the logged-in screens
     * from the initial activity.
     */
    private fun logout() {
        val intent = InitialActivity.newIntent(this)
        intent.addFlags(0)
        startActivity(intent)
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
