/*
 * Robolectric tests that drive the tabbed main screen end to end against an in-process test
 * server. Each test seeds the server's JSON for client "2", mostly through addEvent, then signs
 * in, launches and checks views, dialogs, started activities, alarms and stored preferences. The
 * server and device rules are fresh for every test. idle() and server.idleUntil let the main
 * looper and the server run until a condition holds, so assertions come after them. Events are
 * added before launch because the dashboard reads them while loading; a later addition shows only
 * after the reload broadcast.
 */
package taldarel.coordinators

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.taldarel.ptd.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import taldarel.Device
import taldarel.InitialActivity
import taldarel.TestServer
import taldarel.alert
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.shown
import taldarel.tap
import taldarel.texts
import taldarel.application.assessments.detail.AssessmentFragment
import taldarel.application.authentication.AuthenticationActivity
import taldarel.application.guides.menu.GuidesMenuFragment
import taldarel.application.dashboard.DashboardFragment
import taldarel.application.dashboard.trainer.TrainerDashboardActivity
import taldarel.application.dashboard.trainer.TrainerProfileFragment
import taldarel.application.main.MainActivity
import taldarel.application.programs.ProgramsNavHostFragment
import taldarel.application.schedule.ScheduleFragment
import taldarel.application.settings.menu.SettingsMenuFragment
import taldarel.application.tracking.foodDiary.list.FoodDiaryFragment
import taldarel.application.tracking.menu.TrackingMenuFragment
import taldarel.application.tracking.progressPhotos.list.ProgressPhotosListFragment
import taldarel.application.workout.WorkoutActivity
import taldarel.model.User
import taldarel.networking.NetworkProvider
import taldarel.shared.ui.ErrorType
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class TabBarCoordinatorTest {
    /**
     * The tests edit its JSON stores (server.bag, server.list, users) directly, and the app sees
     * those edits on its next request.
     */
    @get:Rule val server = TestServer()
    @get:Rule val device = Device()
    /**
     * A getter, so each use returns the application of the running test rather than one captured
     * earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by launchAsChris or by tests themselves. view, text and events read from whatever
     * activity it holds, so it must be reassigned after a recreate.
     */
    private lateinit var main: FragmentActivity

    /**
     * Current time plus the offset, in the server's timestamp format. For example, hours = 2 adds
     * 7,200,000 ms and hours = -1 gives an hour ago. The Long literal makes the product a Long, so
     * it cannot overflow Int.
     */
    private fun inHours(hours: Int) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(Date(System.currentTimeMillis() + hours * 3_600_000L))

    /**
     * Appends one raw JSON event to client 2's events. A null checkedIn becomes JSON null and any
     * other value is quoted. data is pasted in verbatim, so it must already be valid JSON; pass
     * "null" for none.
     */
    private fun addEvent(id: Int, type: String, subType: String, title: String, hours: Int, checkedIn: String?, data: String) =
        server.server.list(server.server.bag("clients", "2"), "events").add(JsonParser.parseString("""{"id": $id, "type": "$type",
            "sub_type": "$subType", "title": "$title", "date": "${inHours(hours)}", "note": null, "checked_in_as": ${checkedIn?.let { "\"$it\"" }},
            "linked_item": {"url": null, "data": $data}}"""))

    /**
     * Signs in with the client account, launches through the Device rule and drains the looper.
     * The cast fails if the launched activity is not a FragmentActivity.
     */
    private fun launchAsChris(): FragmentActivity {
        server.signIn("client@example.com", "client123")
        main = device.launch() as FragmentActivity
        idle()
        return main
    }

    private fun view(id: Int): View = main.findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Headings of the schedule rows currently bound in the dashboard list, in their on-screen
     * order.
     */
    private fun events() = texts(main.findViewById(R.id.dashboard_schedule), R.id.dashboard_event_heading)
    private fun tapEvent(title: String) = tap(main.findViewById<RecyclerView>(R.id.dashboard_schedule), title)

    /**
     * Covers every bottom tab, then the settings menu's log-out path.
     */
    @Test
    fun switchesBetweenTheFiveTabsAndLogsOutFromTheSettings() {
        launchAsChris()
        val nav = view(R.id.nav_view) as BottomNavigationView
        assertTrue(main.shown() is DashboardFragment)
        // Selects each tab in turn and checks which fragment is shown. The list ends on home so
        // that the dashboard's settings button exists afterwards.
        listOf(R.id.navigation_coaching to GuidesMenuFragment::class.java, R.id.navigation_schedule to ScheduleFragment::class.java,
            R.id.navigation_tracking to TrackingMenuFragment::class.java, R.id.navigation_programs to ProgramsNavHostFragment::class.java,
            R.id.navigation_home to DashboardFragment::class.java).forEach { (item, section) ->
            nav.selectedItemId = item
            // Fragment transactions commit asynchronously; without idling, shown() would still
            // return the previous tab.
            idle()
            assertEquals(section, main.shown().javaClass)
        }

        view(R.id.dashboard_settings_btn).performClick()
        idle()
        // single() fails if the settings menu is missing or added twice.
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsMenuFragment>().single()
        settings.requireView().findViewById<Button>(R.id.log_out_btn).performClick()
        idle()
        // Logging out must start the authentication screen and clear the stored JWT.
        assertTrue(device.follow() is AuthenticationActivity)
        assertNull(JWTToken(app).token)
    }

    @Test
    fun theDashboardShowsWhatIsNextAndOpensIt() {
        // The event one hour in the past is already checked in. The assertion below expects only
        // the three upcoming events to be listed.
        addEvent(90, "program", "", "Full Body A", -1, "yes", """{"program_id": 10, "workout_id": 101}""")
        addEvent(91, "program", "", "Full Body B", 1, null, """{"program_id": 10, "workout_id": 102}""")
        addEvent(92, "assessment", "", "Fitness Assessment", 2, null, """{"id": 1}""")
        addEvent(93, "update_progress", "food_diary", "Log your meals", 3, null, "null")
        launchAsChris()
        // The schedule arrives from the server after launch, so the test waits for the rows
        // instead of asserting immediately.
        server.idleUntil { events().size == 3 }
        assertEquals(listOf("Full Body B", "Fitness Assessment", "Log your meals"), events())
        assertEquals("25% of this week done", text(R.id.progress))
        assertEquals(listOf("1/2", "0/1", "0/1"), texts(main.findViewById(R.id.dashboard_widgets), R.id.widget_value))
        assertEquals("Tara Stone", text(R.id.trainer_name))
        // The message badge is filled by its own request, so the test waits again for it to
        // appear.
        server.idleUntil { view(R.id.msg_badge).visibility == View.VISIBLE }
        assertEquals("4", text(R.id.msg_badge))

        view(R.id.trainer_profile_card).performClick()
        idle()
        val bio = main.supportFragmentManager.fragments.filterIsInstance<TrainerProfileFragment>().single()
        assertTrue(bio.requireView().findViewById<TextView>(R.id.trainer_profile_bio).text.startsWith("Strength coach"))
        // Dismissed so the bio dialog does not cover the schedule row tapped next.
        bio.dismiss()

        tapEvent("Fitness Assessment")
        // The assessment sheet opens only after a server fetch, so the test waits until a fragment
        // with that tag is an AssessmentFragment.
        server.idleUntil { main.supportFragmentManager.findFragmentByTag("assessment") is AssessmentFragment }
        (main.supportFragmentManager.findFragmentByTag("assessment") as AssessmentFragment).dismiss()

        tapEvent("Full Body B")
        // A program event opens the workout screen. The started intent must carry the tapped event
        // itself, checked by its id 91.
        server.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val workout = shadowOf(app).nextStartedActivity
        assertEquals(WorkoutActivity::class.java.name, workout.component!!.className)
        assertEquals(91, (workout.extras!!.get("eventData") as taldarel.model.ScheduleEvent).id)

        // a new event (the schedule says so) shows on the dashboard's next load
        addEvent(94, "habit", "", "Drink water", 4, null, "null")
        // This broadcast action makes the dashboard reload its events. The new event appears only
        // after that reload.
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("scheduleEventsUpdated"))
        server.idleUntil { "Drink water" in events() }
    }

    @Test
    fun aProgressUpdateOffersEachOfItsKindsAndOpensTheOneChosen() {
        // sub_type is a comma-separated list of kinds. The chooser dialog is expected to offer
        // each kind in the same order.
        addEvent(96, "update_progress", "food_diary,progress_photo", "Update your progress", 3, null, "null")
        launchAsChris()
        server.idleUntil { "Update your progress" in events() }
        val nav = view(R.id.nav_view) as BottomNavigationView
        for ((kind, section) in listOf("food_diary" to FoodDiaryFragment::class.java, "progress_photo" to ProgressPhotosListFragment::class.java)) {
            // Choosing a kind switches to the tracking tab, so each pass first returns to home and
            // waits for the event again.
            nav.selectedItemId = R.id.navigation_home
            server.idleUntil { "Update your progress" in events() }
            tapEvent("Update your progress")
            val kinds = main.dialog("updateProgress") as RecyclerView
            assertEquals(listOf("food_diary", "progress_photo"), texts(kinds, R.id.text))
            tap(kinds, kind)
            assertEquals(R.id.navigation_tracking, nav.selectedItemId)
            assertEquals(section, main.shown().javaClass)
        }
    }

    @Test
    fun theTrainersBioOutlivesTheActivityBeingMadeAgainAndTheDialogsWithoutTheirActionsClose() {
        addEvent(96, "update_progress", "food_diary,progress_photo", "Update your progress", 3, null, "null")
        server.signIn("client@example.com", "client123")
        // Built through a Robolectric controller rather than the Device rule, so that recreate()
        // can be called on it later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // Waits for both the event row and the trainer card so that both taps below land on loaded
        // views.
        server.idleUntil { "Update your progress" in events() && text(R.id.trainer_name) == "Tara Stone" }
        // Opens three dialogs before recreating: the trainer bio, the update-progress chooser and
        // the settings menu.
        view(R.id.trainer_profile_card).performClick()
        tapEvent("Update your progress")
        view(R.id.dashboard_settings_btn).performClick()
        idle()

        // recreate returns a new activity instance, so main is reassigned. Only the bio is
        // expected to be restored; the two tagged dialogs must be gone.
        main = controller.recreate().get()
        idle()
        val bio = main.supportFragmentManager.fragments.filterIsInstance<TrainerProfileFragment>().single()
        assertTrue(bio.requireView().findViewById<TextView>(R.id.trainer_profile_bio).text.startsWith("Strength coach"))
        assertNull(main.supportFragmentManager.findFragmentByTag("updateProgress"))
        assertNull(main.supportFragmentManager.findFragmentByTag("settingsMenu"))
    }

    @Test
    fun aRecordSheetWhoseSaveFailsStaysOpenWithItsSheets() {
        addEvent(97, "assessment", "", "Fitness Assessment", 2, null, """{"id": 1}""")
        launchAsChris()
        server.idleUntil { "Fitness Assessment" in events() }
        tapEvent("Fitness Assessment")
        server.idleUntil { main.supportFragmentManager.findFragmentByTag("assessment") is AssessmentFragment }
        val sheet = main.supportFragmentManager.findFragmentByTag("assessment") as AssessmentFragment
        // Tapping save here only starts the save. The outcome arrives as a message from the web
        // page, simulated below.
        tap(sheet.requireView().findViewById(R.id.form_save))

        // the page's save is refused: it says so with the sheets it has
        val sheets = server.server.bag("clients", "2").getAsJsonArray("assessments")[0].asJsonObject.getAsJsonArray("record_sheets")
        val page = shadowOf(sheet.requireView().findViewById<WebView>(R.id.assessment_webview))
        (page.getJavascriptInterface("androidApp") as AssessmentFragment.JSObject).postMessage("""{"event": "sheetSaved", "saved": false, "sheets": $sheets}""")
        idle()
        assertTrue(sheet.isAdded)
        assertTrue(sheet.requireView().findViewById<Button>(R.id.form_save).isEnabled)
        // After the refusal, the sheet stays added, its save button is re-enabled and the date
        // button shows the date taken from the returned sheets.
        assertEquals("2 March 2026", sheet.requireView().findViewById<Button>(R.id.assessment_date_select).text)
    }

    @Test
    fun aLoadFailureShowsTheErrorAndRetryLoadsTheDashboard() {
        // Replacing the events array with a string makes the dashboard load fail, which must show
        // the loading error dialog.
        server.server.bag("clients", "2").addProperty("events", "not a list")
        launchAsChris()
        assertEquals(ErrorType.Loading.label, shadowOf(server.errorDialog()).message)

        // The data is restored before the retry, so the retried load succeeds. An empty list then
        // shows the no-events view.
        server.server.bag("clients", "2").add("events", JsonArray())
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        server.idleUntil { view(R.id.schedule_no_events).visibility == View.VISIBLE }
    }

    @Test
    fun remindersAreSetForTheComingEventsAndTheirNotificationOpensTheApp() {
        // One upcoming event three hours ahead, so that a reminder alarm is scheduled for it.
        addEvent(95, "program", "", "Full Body B", 3, null, """{"program_id": 10, "workout_id": 102}""")
        launchAsChris()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        server.idleUntil { alarms.scheduledAlarms.isNotEmpty() }

        // Fires the alarm's PendingIntent directly instead of advancing the clock.
        alarms.scheduledAlarms.single().operation!!.send()
        idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Full Body B", shadowOf(notification).contentTitle)
        // The notification's content intent must open the app's entry activity.
        assertEquals(InitialActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aTrainerViewingAClientSeesItsTabsAndGoesBackToTheTrainerHome() {
        server.signIn("trainer@example.com", "trainer123")
        // Uses the real API client against the test server to fetch trainer 1's clients and picks
        // the client with id 3.
        val sam = NetworkProvider.ptdApi().getClients(1).execute().body()!!.first { it.id == 3 }
        // Marks the trainer as viewing this client with a reduced set of has flags. The enabled
        // state of the tabs below follows from these flags.
        UserPreferences().trainerViewingAsClient = sam.copy(has = User.Has(true, false, true, null, null, null, null))
        main = device.launch() as FragmentActivity
        idle()

        val menu = (view(R.id.nav_view) as BottomNavigationView).menu
        // Menu items 1 to 4 are checked; item 0 is left out.
        assertEquals(listOf(true, true, false, true), (1..4).map { menu.getItem(it).isEnabled })
        assertEquals(View.VISIBLE, view(R.id.client_switch_interlude).visibility)
        assertEquals("Sam Lee", text(R.id.client_fullname))
        assertEquals(View.VISIBLE, view(R.id.trainer_viewing_bar).visibility)
        assertEquals("Sam Lee", text(R.id.current_client_name))

        // Exiting must return to the trainer dashboard and clear the viewing-as-client preference.
        view(R.id.dashboard_trainer_exit_btn).performClick()
        idle()
        assertTrue(device.follow() is TrainerDashboardActivity)
        assertNull(UserPreferences().trainerViewingAsClient)
    }
}
