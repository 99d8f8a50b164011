/*
 * Robolectric tests drive ProgramsCoordinator inside a bare AppCompatActivity that uses the main
 * layout, against a TestServer rule holding the signed-in user's data. Each test calls start,
 * which signs in and then calls restart; restart builds a fresh activity, registers a local
 * receiver that adds every didSelectWorkout broadcast to started, starts the coordinator and
 * idles. Helpers read the program and workout lists back as their visible texts. Tests edit the
 * server's JSON in place, for example by emptying user 2's trainers, so that loads fail, then
 * restore it and press Retry. Picked workouts are checked through the recorded intents rather than
 * through a launched screen.
 */
package taldarel.coordinators

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.taldarel.ptd.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import taldarel.TestServer
import taldarel.alert
import taldarel.allViews
import taldarel.application.coaching.textdocs.TextDocViewerDialogFragment
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.model.Attachment
import taldarel.model.Workout
import taldarel.rows
import taldarel.shown
import taldarel.shared.ui.VideoPlayerActivity
import taldarel.store.UserPreferences
import taldarel.tap
import taldarel.texts

@RunWith(RobolectricTestRunner::class)
class ProgramsCoordinatorTest {
    /**
     * Every request the coordinator makes is answered from this rule's data, and tests edit its
     * users and bags in place to change what later requests see.
     */
    @get:Rule val server = TestServer()
    private lateinit var activity: AppCompatActivity
    /**
     * Filled by the receiver that restart registers and never cleared, so earlier broadcasts stay
     * in it across restarts; startedWorkout reads only the last one.
     */
    private val started = mutableListOf<Intent>()

    /**
     * The defaults sign in as the client whose server record the failure tests edit as user 2; the
     * empty-list test passes another account, whose client record has no programs.
     */
    private fun start(username: String = "client@example.com", password: String = "client123") {
        server.signIn(username, password)
        restart()
    }

    private fun restart() {
        // A new activity is built on every call, so restart drops the coordinator's old views;
        // anything the next restart still shows has to come from outside the activity.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { started.add(intent) }
        }, IntentFilter("didSelectWorkout"))
        ProgramsCoordinator.start(activity)
        idle()
    }

    /**
     * The caller's expected type chooses T, as in view<RecyclerView>(...), so no cast is needed at
     * the call site.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun programs() = texts(view(R.id.programs_list), R.id.workout_item_title)
    private fun workouts() = texts(view(R.id.workouts_list), R.id.workout_title)
    /**
     * Returns the first SearchView found anywhere under the window's decor view; first throws if
     * there is none.
     */
    private fun searchView() = activity.window.decorView.allViews().filterIsInstance<SearchView>().first()
    private fun menu() = activity.window.decorView.allViews().filterIsInstance<ActionMenuView>().first().menu

    /**
     * Tapping goes by visible title, so the programs list must be filled first; waiting for the
     * workouts before returning lets callers assert on workouts() straight away.
     */
    private fun openProgram(name: String) {
        server.idleUntil { programs().isNotEmpty() }
        tap(view(R.id.programs_list), name)
        server.idleUntil { workouts().isNotEmpty() }
    }

    /**
     * The default of true makes a missing extra fail the check, so the intent must carry eventData
     * as an explicit false.
     */
    private fun startedWorkout(): Workout {
        server.idleUntil { started.isNotEmpty() }
        assertEquals(false, started.last().getBooleanExtra("eventData", true))
        return started.last().getSerializableExtra("workoutData") as Workout
    }

    @Test
    fun browsePrograms() {
        start()
        server.idleUntil { programs().isNotEmpty() }
        assertEquals("Programs", activity.supportActionBar!!.title)
        assertEquals(listOf("Mobility", "Strength Basics"), programs())
        // Counts are pluralised: in the same order as the titles, Mobility shows 1 Workout and
        // Strength Basics shows 2 Workouts.
        assertEquals(listOf("1 Workout", "2 Workouts"), texts(view(R.id.programs_list), R.id.workout_item_exercises))
        assertEquals(View.GONE, view<View>(R.id.no_results).visibility)
        assertEquals(View.GONE, view<View>(R.id.loadingOverlay).visibility)
    }

    @Test
    fun searchWorkoutsAcrossProgramsAndStartOne() {
        start()
        server.idleUntil { programs().isNotEmpty() }
        // Expanding the search view replaces the programs list with the results list, as the next
        // two checks show.
        searchView().isIconified = false
        idle()
        val results = view<RecyclerView>(R.id.program_results_list)
        assertEquals(true, results.isShown)
        assertEquals(false, view<View>(R.id.programs_list).isShown)

        // Matching ignores case: FULL finds both Full Body workouts under their program's heading,
        // stretch finds a workout in Mobility, and an empty query shows no sections at all rather
        // than every program.
        searchView().setQuery("FULL", false)
        assertEquals(listOf("Strength Basics"), texts(results, R.id.program_section_heading))
        val section = rows(results)[0].findViewById<RecyclerView>(R.id.program_section_workouts)
        assertEquals(listOf("Full Body A", "Full Body B"), texts(section, R.id.menuItemTitle))
        searchView().setQuery("stretch", false)
        assertEquals(listOf("Mobility"), texts(results, R.id.program_section_heading))
        searchView().setQuery("", false)
        assertEquals(listOf<String>(), texts(results, R.id.program_section_heading))

        // body b matches only Full Body B, so the first section's workouts list holds just that
        // entry; tapping it must deliver workout 102 with its one exercise, 1003.
        searchView().setQuery("body b", false)
        tap(rows(results)[0].findViewById(R.id.program_section_workouts), "Full Body B")
        val workout = startedWorkout()
        assertEquals(102, workout.id)
        assertEquals(listOf(1003), workout.exercises.map { it.exercise_id })
        // A workout started from search leaves the rating-prompt preference true, whereas
        // startAWorkoutFromAProgram checks that it stays false.
        assertEquals(true, UserPreferences().displayAppRatingPrompt)
    }

    @Test
    fun viewProgram() {
        start()
        openProgram("Strength Basics")
        assertEquals("Strength Basics", activity.supportActionBar!!.title)
        assertEquals(listOf("Full Body A", "Full Body B"), workouts())

        // The home item leads from a program back to the list, and the test waits for the list to
        // fill again before checking the title.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        server.idleUntil { programs().isNotEmpty() }
        assertEquals("Programs", activity.supportActionBar!!.title)
    }

    @Test
    fun openTheAttachmentsOfAProgram() {
        start()
        openProgram("Mobility")
        // While Mobility is open the attachments item is not in the menu at all; it is looked for
        // again only after going back and opening Strength Basics.
        assertEquals(null, menu().findItem(R.id.action_attachments))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        openProgram("Strength Basics")

        // Each pick reopens the chooser, checks the four names in order and then clicks an entry
        // by position, so later picks do not depend on what the earlier ones opened.
        fun pick(index: Int) {
            menu().performIdentifierAction(R.id.action_attachments, 0)
            idle()
            val dialog = dialog() as AlertDialog
            assertEquals(listOf("Program Guide", "Warm-up Video", "Tempo Notes", "Training Log"),
                (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it) })
            dialog.listView.performItemClick(null, index, 0)
            idle()
        }
        pick(0)
        // What happens depends on the entry: entry 0 starts an activity on its URL, entry 1 starts
        // VideoPlayerActivity with the attachment as the item extra, entry 2 shows its text in the
        // text-doc fragment, and entry 3 opens its URL with ACTION_VIEW.
        assertEquals("https://files.example.com/strength-guide.pdf", shadowOf(activity).nextStartedActivity.dataString)
        pick(1)
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals("Warm-up Video", video.getParcelableExtra<Attachment>("item")!!.name)
        pick(2)
        val doc = activity.supportFragmentManager.findFragmentByTag("text-doc") as TextDocViewerDialogFragment
        assertEquals("Lower for three seconds, pause, then drive up.", doc.requireView().findViewById<TextView>(R.id.text_doc_body).text)
        pick(3)
        val sheet = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sheet.action)
        assertEquals("https://files.example.com/strength-log.xlsx", sheet.dataString)
    }

    @Test
    fun startAWorkoutFromAProgram() {
        start()
        openProgram("Mobility")
        tap(view(R.id.workouts_list), "Morning Stretch")
        val workout = startedWorkout()
        assertEquals("Morning Stretch", workout.title)
        assertEquals(listOf(1101), workout.exercises.map { it.exercise_id })
        assertEquals(false, UserPreferences().displayAppRatingPrompt)
    }

    @Test
    fun loadFailuresShowTheErrorAndRetryWorks() {
        server.signIn("client@example.com", "client123")
        // the server refuses: the client is no longer the trainer's
        val me = server.server.users().first { it["id"].asInt == 2 }
        // The removed array is kept so that exactly the same value can be put back before Retry.
        val trainers = me.remove("trainers")
        me.add("trainers", JsonParser.parseString("[]"))
        restart()
        // The failed first load shows the loading error and still hides the overlay; because
        // trainers are restored before Retry is pressed, the retried load fills the list.
        assertEquals("An error occurred while loading.\nPlease try again.", shadowOf(server.errorDialog()).message)
        assertEquals(View.GONE, view<View>(R.id.loadingOverlay).visibility)
        me.add("trainers", trainers)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        server.idleUntil { programs().isNotEmpty() }
        assertEquals(View.GONE, view<View>(R.id.loadingOverlay).visibility)

        // The same refusal when a program is opened leaves the workouts list empty until Retry,
        // pressed after the trainers are restored, loads it.
        me.add("trainers", JsonParser.parseString("[]"))
        tap(view(R.id.programs_list), "Strength Basics")
        server.errorDialog()
        assertEquals(listOf<String>(), workouts())
        me.add("trainers", trainers)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        server.idleUntil { workouts().isNotEmpty() }
        assertEquals(listOf("Full Body A", "Full Body B"), workouts())
    }

    @Test
    fun aWorkoutFoundBySearchThatFailsToLoadSaysSo() {
        start()
        server.idleUntil { programs().isNotEmpty() }
        searchView().isIconified = false
        idle()
        searchView().setQuery("body b", false)
        // Trainers are emptied only after the results are shown, so only the load for the tapped
        // workout fails: the error shows, the overlay is hidden and nothing is broadcast.
        server.server.users().first { it["id"].asInt == 2 }.add("trainers", JsonParser.parseString("[]"))
        tap(rows(view(R.id.program_results_list))[0].findViewById(R.id.program_section_workouts), "Full Body B")
        assertEquals("An error occurred while loading.\nPlease try again.", shadowOf(server.errorDialog()).message)
        assertEquals(View.GONE, view<View>(R.id.loadingOverlay).visibility)
        assertEquals(listOf<Intent>(), started)
    }

    @Test
    fun aProgramLeftBeforeItsLoadFailsLeavesTheListShown() {
        start()
        server.idleUntil { programs().isNotEmpty() }
        server.server.users().first { it["id"].asInt == 2 }.add("trainers", JsonParser.parseString("[]"))
        // This is the fragment manager of the programs screen's nested host fragment; running its
        // pending transactions makes each navigation step take effect before the next one.
        val navigation = activity.shown().childFragmentManager.findFragmentById(R.id.nav_host_fragment_content_programs)!!.childFragmentManager
        // Up is pressed straight after the tap, so the refused answer has not yet arrived when the
        // title is checked.
        rows(view(R.id.programs_list))[1].performClick() // Strength Basics: its load is sent
        navigation.executePendingTransactions()
        shadowOf(activity).clickMenuItem(android.R.id.home)
        navigation.executePendingTransactions()
        assertEquals("Programs", activity.supportActionBar!!.title)
        // the refused answer reaches the program left behind as the test ends (TestServer waits for it)
    }

    @Test
    fun anEmptyListSaysNoResultsAndIsFetchedAgainOnlyWhenDue() {
        // This account's client record, bag clients/3, starts with no programs, so only the
        // no-results view appears.
        start("sam@example.com", "sam123")
        server.idleUntil { view<View>(R.id.no_results).isShown }
        // The program is added on the server only after the empty list has been seen, so any list
        // that shows it must come from a new fetch.
        server.server.list(server.server.bag("clients", "3"), "programs")
            .add(JsonParser.parseString("""{"id": 30, "name": "Running", "workouts": [{"id": 301, "title": "Easy 5k"}]}"""))

        // The restart right away shows no overlay and no Running, so nothing was fetched again;
        // after the clock is moved five minutes the next restart does fetch and finds Running.
        restart()
        assertEquals(View.GONE, view<View>(R.id.loadingOverlay).visibility)
        assertEquals(listOf<String>(), programs())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        restart()
        server.idleUntil { programs().isNotEmpty() }
        assertEquals(listOf("Running"), programs())
        assertEquals(false, view<View>(R.id.no_results).isShown)
    }
}
