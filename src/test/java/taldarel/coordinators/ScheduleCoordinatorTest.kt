/*
 * Robolectric tests drive ScheduleCoordinator inside a bare AppCompatActivity, signed in as the
 * client whose server record is the clients bag 2, and they read the screen through the data
 * binding of the coordinator's scheduleFragment. setUp records every didSelectWorkout and
 * didSelectTracking broadcast in broadcasts and waits for the first load to hide the loading
 * overlay, so each test starts from a loaded schedule. Tests pick dates through the calendar, open
 * events into the fragment tagged dialog and check what the server's events array holds
 * afterwards. They change that record so that loads, moves and saves fail, then retry. The Device
 * rule is used only by the rotation test, which launches the real main activity.
 */
package taldarel.coordinators

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentScheduleBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taldarel.Device
import taldarel.TestServer
import taldarel.shown
import taldarel.store.UserPreferences
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.pickDate
import taldarel.rows
import taldarel.tap
import taldarel.application.assessments.detail.AssessmentFragment
import taldarel.application.coaching.textdocs.TextDocViewerDialogFragment
import taldarel.application.forms.detail.FormFragment
import taldarel.application.schedule.ScheduleEventDialogFragment
import taldarel.application.schedule.add.ScheduleAddEventFragment
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEventLogbookType
import taldarel.model.Workout
import taldarel.shared.ui.VideoPlayerActivity

@RunWith(RobolectricTestRunner::class)
class ScheduleCoordinatorTest {

    /**
     * Every request is answered from this rule's data; tests read it back and edit it through
     * client and event.
     */
    @get:Rule
    val server = TestServer()

    /**
     * Used only by theAddEventDialogOutlastsARotation, which needs a real main activity it can
     * launch and then recreate.
     */
    @get:Rule
    val device = Device()

    private lateinit var activity: AppCompatActivity
    /**
     * A getter, so every use looks the client bag up again on the server; tests read events and
     * switch can_move_events through it.
     */
    private val client get() = server.server.bag("clients", "2")
    private val broadcasts = mutableListOf<Intent>()

    @Before
    fun setUp() {
        server.signIn("client@example.com", "client123")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts.add(intent) }
        }
        listOf("didSelectWorkout", "didSelectTracking").forEach {
            // One receiver sits on both filters, so both kinds of broadcast land in the same list
            // in the order they arrive.
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, IntentFilter(it))
        }
        ScheduleCoordinator.start(activity)
        // executePendingBindings is run before each check so that the overlay's visibility
        // reflects the latest binding state rather than a stale one.
        server.idleUntil { schedule().apply { executePendingBindings() }.loadingOverlay.visibility == View.GONE }
    }

    /**
     * Reads the server's own copy of an event, which is how tests see what a check-in, move or
     * save sent; first throws if no event has that id.
     */
    private fun event(id: Int) = client.getAsJsonArray("events").map { it.asJsonObject }.first { it["id"].asInt == id }
    /**
     * Both the fragment and its binding must exist, which holds once setUp has started the
     * coordinator.
     */
    private fun schedule(): FragmentScheduleBinding = DataBindingUtil.getBinding(ScheduleCoordinator.scheduleFragment!!.requireView())!!
    private fun dayList(): RecyclerView = schedule().root.findViewById(R.id.schedule_day_list_view)
    private fun weekList(): RecyclerView = schedule().root.findViewById(R.id.schedule_week_list_view)
    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.event_title).text.toString() }
    /**
     * The title must match exactly; first throws if no row shows it, so callers must have the list
     * loaded first.
     */
    private fun row(list: RecyclerView, title: String) = rows(list).first { it.findViewById<TextView>(R.id.event_title).text == title }

    /**
     * Months are zero-based here, so 2 is March; the wait ends only when loading has finished and
     * the day list has rows.
     */
    private fun showDay(year: Int, month: Int, day: Int) {
        schedule().scheduleCalendar.performClick()
        pickDate(year, month, day)
        server.idleUntil { schedule().apply { executePendingBindings() }.loadingOverlay.visibility == View.GONE && titles(dayList()).isNotEmpty() }
    }

    /**
     * Tapping a row shows ScheduleEventDialogFragment under the tag dialog, and its view is
     * returned so callers can read texts and click buttons.
     */
    private fun open(list: RecyclerView, title: String): View {
        tap(row(list, title))
        return (activity.supportFragmentManager.findFragmentByTag("dialog") as ScheduleEventDialogFragment).requireView()
    }

    private fun View.click(id: Int) = tap(findViewById(id))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheDayAndTheWeekOfAPickedDate() {
        schedule().scheduleCalendar.performClick()
        // The overlay check has to stay inside the block, before any answer can arrive, or loading
        // might already be over when it runs.
        synchronized(server.server) { // the server answers once the loading state has been seen
            pickDate(2026, 2, 4)
            schedule().executePendingBindings()
            assertEquals(View.VISIBLE, schedule().loadingOverlay.visibility)
        }

        server.idleUntil { titles(dayList()).isNotEmpty() }
        assertEquals(View.GONE, schedule().loadingOverlay.visibility)
        // pickDate(2026, 2, 4) gives Wednesday 4 March 2026; the day tab shows the date label and
        // hides the week label.
        assertEquals("Wednesday 4 March 2026", schedule().scheduleDate.text)
        assertEquals(View.GONE, schedule().scheduleWeek.visibility)
        assertEquals(listOf("Full Body A", "Drink 2L of water", "Fitness Assessment", "Health Questionnaire"), titles(dayList()))

        schedule().scheduleTabs.getTabAt(1)!!.select()
        // The week tab swaps the labels and shows 2 Mar - 8 Mar 2026, the Monday to Sunday around
        // the picked Wednesday.
        assertEquals("2 Mar - 8 Mar 2026", schedule().scheduleWeek.text)
        assertEquals(View.VISIBLE, schedule().scheduleWeek.visibility)
        assertEquals(View.GONE, schedule().scheduleDate.visibility)
        // The week list starts with the day's four events in the same order and then adds the rest
        // of that week.
        assertEquals(listOf("Full Body A", "Drink 2L of water", "Fitness Assessment", "Health Questionnaire", "Squat Technique",
            "Training Principles", "Weekly check-in"), titles(weekList()))
        assertEquals("thu 5 mar, 6:00 pm", row(weekList(), "Squat Technique").text(R.id.event_date).lowercase())
    }

    @Test
    fun opensAnEventAndWhatItLinksTo() {
        showDay(2026, 2, 4)
        var dialog = open(dayList(), "Fitness Assessment")
        assertEquals("Fitness Assessment", dialog.text(R.id.event_title))
        assertEquals("wednesday 4 march 2026, 9:00 am", dialog.text(R.id.event_date).lowercase())
        assertEquals("Start Assessment", dialog.text(R.id.action_btn_1))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.action_btn_2).visibility)
        // Each kind of event gets its own first action: an assessment opens AssessmentFragment, a
        // workout broadcasts didSelectWorkout, a video starts VideoPlayerActivity, a text doc
        // opens under text-doc and a form puts FormFragment in mainContainer.
        dialog.click(R.id.action_btn_1)
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("assessment") is AssessmentFragment }

        open(dayList(), "Full Body A").apply { assertEquals("Warm up first", text(R.id.event_notes)) }.click(R.id.action_btn_1)
        server.idleUntil { broadcasts.isNotEmpty() }
        // Index 0 is this workout broadcast because nothing was broadcast earlier in the test;
        // here eventData carries the scheduled event, id 1, along with the workout.
        assertEquals("Full Body A", (broadcasts[0].extras!!.get("workoutData") as Workout).title)
        assertEquals(1, (broadcasts[0].extras!!.get("eventData") as ScheduleEvent).id)

        schedule().scheduleTabs.getTabAt(1)!!.select()
        open(weekList(), "Squat Technique").apply { assertEquals("Watch Video", text(R.id.action_btn_1)) }.click(R.id.action_btn_1)
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        open(weekList(), "Training Principles").click(R.id.action_btn_1)
        assertEquals("Progressive overload: add a little each week.",
            (activity.supportFragmentManager.findFragmentByTag("text-doc") as TextDocViewerDialogFragment).requireView().text(R.id.text_doc_body))

        dialog = open(weekList(), "Weekly check-in")
        // The check-in event has two actions, and the second broadcasts didSelectTracking with
        // ProgressPhoto as trackingTypeData.
        assertEquals(listOf("Update Food Diary", "Add Progress Photo"), listOf(dialog.text(R.id.action_btn_1), dialog.text(R.id.action_btn_2)))
        dialog.click(R.id.action_btn_2)
        assertEquals(ScheduleEventLogbookType.ProgressPhoto, broadcasts.last().extras!!.get("trackingTypeData"))

        schedule().scheduleTabs.getTabAt(0)!!.select()
        open(dayList(), "Health Questionnaire").apply { assertEquals("Fill In Form", text(R.id.action_btn_1)) }.click(R.id.action_btn_1)
        server.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is FormFragment }
    }

    @Test
    fun marksEventsAndHabitsFromTheDialogAndTheRow() {
        showDay(2026, 2, 4)
        var dialog = open(dayList(), "Full Body A")
        // The check-in button toggles: the first click sends yes and the label reads Completed,
        // the second sends missed and the label goes back to Mark as complete.
        dialog.click(R.id.checkin_btn)
        assertEquals("Completed", dialog.text(R.id.checkin_btn_text))
        server.idleUntil { event(1)["checked_in_as"].asString == "yes" }
        dialog.click(R.id.checkin_btn)
        assertEquals("Mark as complete", dialog.text(R.id.checkin_btn_text))
        server.idleUntil { event(1)["checked_in_as"].asString == "missed" }
        dialog.click(R.id.close)

        dialog = open(dayList(), "Drink 2L of water")
        // A habit hides the check-in button and instead offers complete and skip, which send yes
        // and no.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.checkin_btn).visibility)
        dialog.click(R.id.habit_complete_btn)
        server.idleUntil { event(4)["checked_in_as"].asString == "yes" }
        dialog.click(R.id.habit_skip_btn)
        server.idleUntil { event(4)["checked_in_as"].asString == "no" }
        dialog.click(R.id.close)

        // a habit's row cycles skipped -> missed -> done; another event's row toggles done
        row(dayList(), "Drink 2L of water").click(R.id.event_checkin)
        // The skip above left the habit at no, so one click gives missed and a second gives yes,
        // which the row then shows as Done.
        server.idleUntil { event(4)["checked_in_as"].asString == "missed" }
        row(dayList(), "Drink 2L of water").click(R.id.event_checkin)
        server.idleUntil { event(4)["checked_in_as"].asString == "yes" }
        assertEquals("Done", row(dayList(), "Drink 2L of water").text(R.id.event_checkin))
        // On a row that is not a habit, one click marks the event yes.
        row(dayList(), "Fitness Assessment").click(R.id.event_checkin)
        server.idleUntil { event(2)["checked_in_as"].asString == "yes" }
        assertEquals("Done", row(dayList(), "Fitness Assessment").text(R.id.event_checkin))
    }

    /**
     * Opens the dialog's date editor, picks a March 2026 day, then sets and confirms the time
     * picker; hour is given on the 24-hour scale, as in 10, 30 for 10:30 am.
     */
    private fun move(event: View, day: Int, hour: Int, minute: Int) {
        event.click(R.id.event_date_edit)
        pickDate(2026, 2, day)
        (dialog() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun movesAnEventWhenMovingIsAllowedAndRetriesAFailedMove() {
        showDay(2026, 2, 4)
        val dialog = open(dayList(), "Full Body A")
        // Moving the event to 5 March at 10:30 updates the dialog at once; the server's date then
        // starts with 2026-03-05 10:30: and the event leaves the 4 March list.
        move(dialog, 5, 10, 30)
        assertEquals("thursday 5 march 2026, 10:30 am", dialog.text(R.id.event_date).lowercase())
        server.idleUntil { event(1)["date"].asString.startsWith("2026-03-05 10:30:") }
        server.idleUntil { !titles(dayList()).contains("Full Body A") }

        // the trainer stops moves meanwhile: the move fails, Retry sends it again
        client.addProperty("can_move_events", false)
        move(open(dayList(), "Fitness Assessment"), 6, 9, 0)
        val error = server.errorDialog()
        assertEquals("Error", shadowOf(error).title)
        client.addProperty("can_move_events", true)
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The retried move lands on 6 March at 09:00 and takes the event off the 4 March list.
        server.idleUntil { event(2)["date"].asString.startsWith("2026-03-06 09:00:") && !titles(dayList()).contains("Fitness Assessment") }

        // once the schedule knows, it offers no moves
        client.addProperty("can_move_events", false)
        // Reloading the day after moves are turned off hides the move control on rows and the date
        // editor in the dialog.
        showDay(2026, 2, 4)
        assertEquals(View.GONE, row(dayList(), "Health Questionnaire").findViewById<View>(R.id.event_move).visibility)
        assertEquals(View.GONE, open(dayList(), "Health Questionnaire").findViewById<View>(R.id.event_date_edit).visibility)
    }

    /**
     * The add button shows ScheduleAddEventFragment tagged scheduleAddEvent, and the form is read
     * from its view.
     */
    private fun addEventForm(): View {
        tap(schedule().scheduleAddEventBtn)
        return (activity.supportFragmentManager.findFragmentByTag("scheduleAddEvent") as ScheduleAddEventFragment).requireView()
    }

    /**
     * Each row's input is the last child of the row's first child; the tests use index 1 as the
     * title and index 2 as the note.
     */
    private fun View.formInputs(): List<TextView> {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        return rows(list).map { ((it as ViewGroup).getChildAt(0) as ViewGroup).let { row -> row.getChildAt(row.childCount - 1) as TextView } }
    }

    /**
     * Saving is done through the toolbar's action_save item, then idled so that validation and the
     * request can run.
     */
    private fun View.save() {
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        idle()
    }

    @Test
    fun addsAPersonalEventAfterItsRequiredTitleIsGiven() {
        val form = addEventForm()
        form.save()
        // Saving without a title flags the title input and sends nothing, so the server still has
        // 8 events.
        assertEquals("This field is required.", form.formInputs()[1].error)
        assertEquals(8, client.getAsJsonArray("events").size())

        (form.formInputs()[1] as EditText).setText("Physio")
        (form.formInputs()[2] as EditText).setText("Bring the knee brace")
        form.save()
        server.idleUntil { titles(dayList()).contains("Physio") }
        // The new event gets id 9, after the 8 existing ones; no date was entered, so its date is
        // today, compared as yyyy-MM-dd.
        val saved = event(9)
        assertEquals("Bring the knee brace", saved["note"].asString)
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.UK).format(java.util.Date()), saved["date"].asString.take(10))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("scheduleAddEvent") == null)

        // closed before the server's answer: the event is saved and the closed dialog is left alone
        val again = addEventForm()
        (again.formInputs()[1] as EditText).setText("Massage")
        // The save has already been sent when the dialog is dismissed; the count reaching 10 shows
        // that the request still completed.
        synchronized(server.server) { // the server answers once the dialog is closed
            again.save()
            (activity.supportFragmentManager.findFragmentByTag("scheduleAddEvent") as ScheduleAddEventFragment).dismiss()
            idle()
        }
        server.idleUntil { client.getAsJsonArray("events").size() == 10 }
    }

    @Test
    fun theAddEventDialogOutlastsARotation() {
        // device.launch gives the real main activity; selecting the schedule tab shows the
        // schedule fragment, whose binding is found through shown().
        var main = device.launch() as FragmentActivity
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_schedule
        fun shownSchedule(): FragmentScheduleBinding = DataBindingUtil.getBinding(main.shown().requireView())!!
        server.idleUntil { shownSchedule().apply { executePendingBindings() }.loadingOverlay.visibility == View.GONE }
        tap(shownSchedule().scheduleAddEventBtn)
        // The recreated activity must bring back the same tagged fragment with its form, and
        // saving it there stores event 9 and closes it.
        main = device.recreate() as FragmentActivity
        idle()
        val form = (main.supportFragmentManager.findFragmentByTag("scheduleAddEvent") as ScheduleAddEventFragment).requireView()
        (form.formInputs()[1] as EditText).setText("Physio")
        form.save()
        server.idleUntil { main.supportFragmentManager.findFragmentByTag("scheduleAddEvent") == null }
        assertEquals("Physio", event(9)["title"].asString)
    }

    @Test
    fun failedLoadsAndSavesShowTheErrorAndRetryWorks() {
        // the server refuses: the client is no longer the trainer's
        val me = server.server.users().first { it["id"].asInt == 2 }
        // The removed array is kept so that it can be restored before Retry.
        val trainers = me.remove("trainers")
        me.add("trainers", JsonParser.parseString("[]"))
        schedule().scheduleCalendar.performClick()
        pickDate(2026, 2, 4)
        val error = server.errorDialog()
        assertEquals("An error occurred while loading.\nPlease try again.", shadowOf(error).message)
        me.add("trainers", trainers)
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After Retry the 4 March day shows its four events.
        server.idleUntil { titles(dayList()).size == 4 }

        me.add("trainers", JsonParser.parseString("[]"))
        val form = addEventForm()
        (form.formInputs()[1] as EditText).setText("Physio")
        form.save()
        // The save's error is a new AlertDialog, distinct from the earlier load error, and the
        // form keeps its overlay up until that error is dismissed.
        server.idleUntil { dialog() != error && dialog() is AlertDialog }
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.loadingOverlay).visibility)
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // After dismissal the overlay is INVISIBLE rather than GONE, and the server still has 8
        // events.
        assertEquals(View.INVISIBLE, form.findViewById<View>(R.id.loadingOverlay).visibility)
        assertEquals(8, client.getAsJsonArray("events").size())

        // no trainer chosen: the load ends in the error, not in a spinner that never stops
        UserPreferences().selectedTrainer = null
        // With no trainer selected, the load still ends in the error dialog and the overlay is
        // GONE.
        schedule().scheduleCalendar.performClick()
        pickDate(2026, 2, 5)
        server.errorDialog()
        assertEquals(View.GONE, schedule().apply { executePendingBindings() }.loadingOverlay.visibility)
    }
}
