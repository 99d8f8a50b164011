/*
 * Exercises WorkoutActivity on the sample program's workout 101 through Robolectric against
 * TestServer. It covers the landing page, the list and card views, logging, editing and deleting
 * results, the results table and chart, timers, check-in and the rating flow on exit. start()
 * fetches the program with a blocking API call, builds the activity from it and idles. Views are
 * found by laying out a root and walking all its views, and dialog screens by fragment tag. Server
 * state is read back through squat, and failures come from emptying user 2's trainers until the
 * test restores them.
 */
package taldarel.coordinators

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentAppRatingBinding
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import taldarel.App
import taldarel.TestServer
import taldarel.alert
import taldarel.allViews
import taldarel.dialog
import taldarel.idle
import taldarel.tap
import taldarel.application.settings.appReview.AppRatingFragment
import taldarel.application.workout.WorkoutActivity
import taldarel.application.workout.WorkoutFragment
import taldarel.application.workout.video.WorkoutVideoFragment
import taldarel.model.ScheduleEvent
import taldarel.networking.NetworkProvider
import taldarel.shared.ui.VideoPlayerActivity
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class WorkoutCoordinatorTest {

    @get:Rule
    val server = TestServer()

    private lateinit var controller: ActivityController<WorkoutActivity>
    /**
     * A getter over the controller, so after recreate() it returns the new activity instance.
     */
    private val activity get() = controller.get()
    /**
     * Squat's stored results under key 1001, re-read from the server bag on every access so
     * assertions see each save.
     */
    private val squat get() = server.server.bag("clients", "2").getAsJsonArray("programs")[0].asJsonObject
        .getAsJsonObject("results").getAsJsonObject("1001")

    /** WorkoutActivity with the sample program's "Full Body A" (and its scheduled event). */
    private fun start(withEvent: Boolean = false) {
        server.signIn("client@example.com", "client123")
        // A blocking call through execute(); mapResultsToExercises runs on the fetched program
        // before workout 101 is taken from it.
        val program = NetworkProvider.ptdApi().getProgram(1, 2, 10).execute().body()!!.apply { mapResultsToExercises() }
        // When asked for, the event is the client's first stored event parsed with Gson; otherwise
        // it is null.
        val event = if (!withEvent) null else Gson().fromJson(
            server.server.bag("clients", "2").getAsJsonArray("events")[0], ScheduleEvent::class.java)
        controller = Robolectric.buildActivity(WorkoutActivity::class.java,
            WorkoutActivity.newIntent(App.appContext, program.workoutById(101)!!, event, 10, 101)).setup()
        idle()
    }

    /** Lays out the view (as a frame would) and lists its views. */
    private fun views(root: View): List<View> {
        // Two passes, each followed by a 20 ms frame of looper time, so views added or changed
        // during the first frame are measured and laid out too. The AT_MOST 5000 height lets long
        // lists lay out more rows than a phone screen holds.
        repeat(2) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame
        }
        return root.allViews()
    }

    private fun screen(): View = activity.window.decorView
    /**
     * Only shown views count, so text on hidden pages or views is left out.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    /**
     * nth picks among matches in view-tree order; too few matches throws
     * IndexOutOfBoundsException.
     */
    private fun find(root: View, text: String, nth: Int = 0) = views(root).filter { it.isShown && it is TextView && it.text.toString() == text }[nth]
    private fun find(root: View, id: Int, nth: Int = 0) = views(root).filter { it.id == id && it.isShown }[nth]
    /**
     * With no id, clicks the first shown toolbar's navigation button, its first ImageButton; with
     * an id, runs that menu action. Idles either way.
     */
    private fun toolbar(root: View, id: Int? = null) = views(root).filterIsInstance<Toolbar>().first { it.isShown }.let { bar ->
        if (id == null) views(bar).first { it is ImageButton }.performClick() else bar.menu.performIdentifierAction(id, 0)
        idle()
    }
    /**
     * Message text of the latest dialog; !! throws if there is none.
     */
    private fun alertText() = dialog()!!.findViewById<TextView>(android.R.id.message).text.toString()

    private fun days(sheet: JsonObject) = sheet.getAsJsonArray("records_by_day").map { it.asJsonObject }
    /**
     * Maps each record's column id to its value; associate keeps the last value when an id
     * repeats.
     */
    private fun records(set: JsonObject) = set.getAsJsonArray("records").associate { it.asJsonObject["recordset_id"].asString to it.asJsonObject["record"].asString }

    private fun openList() {
        start()
        tap(find(screen(), "Workout as a list"))
    }

    @Test
    fun landingShowsTheIntroAndTheWorkoutAsAListOrAsCards() {
        start()
        assertTrue(texts(screen()).contains("Full Body A"))
        // Introduction shows the workout's intro text in an alert.
        tap(find(screen(), "Introduction"))
        assertEquals("Two lifts: rest two minutes between sets.", alertText())
        dialog()!!.dismiss()

        tap(find(screen(), "Workout as a list"))
        // The list and the cards share one ViewPager: the list is page 0 and the cards page 1.
        assertEquals(0, views(screen()).filterIsInstance<ViewPager>().first().currentItem)
        assertTrue(texts(screen()).containsAll(listOf("Squat", "Bench Press")))
        // Back returns from either view to the landing page, and Close there finishes the
        // activity.
        activity.onBackPressed()
        idle()
        tap(find(screen(), "Workout as cards"))
        assertEquals(1, views(screen()).filterIsInstance<ViewPager>().first().currentItem)
        assertTrue(texts(screen()).contains("Ready?"))
        activity.onBackPressed()
        idle()
        tap(find(screen(), "Close"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun listShowsEachExerciseWithItsLastResultInstructionsAndVideo() {
        openList()
        val list = views(screen()).first { it.id == R.id.workout_list_view }
        // Each exercise shows its last stored result, and no sets have been logged yet.
        assertTrue(texts(list).containsAll(listOf("Last: Weight 70 kg, Reps 5 reps", "Last: Weight 42.5 kg", "0 sets added")))

        // nth 1 is the second exercise's instructions button, the one for Bench Press.
        tap(find(list, R.id.workout_exercise_instructions, 1))
        assertEquals("Lower the bar to mid-chest, press up.", alertText())
        dialog()!!.dismiss()
        tap(find(list, R.id.workout_exercise_video))
        // In the list, the video opens as a fragment tagged video inside this activity.
        val video = activity.supportFragmentManager.findFragmentByTag("video") as WorkoutVideoFragment
        assertTrue(video.isAdded)
    }

    @Test
    fun cardsStartWithLetsGoHaveACardAnExerciseAndOpenTheVideoFullScreen() {
        start()
        tap(find(screen(), "Workout as cards"))
        val cards = views(screen()).first { it.id == R.id.workout_cards_view } as RecyclerView
        // Four cards: Ready? first, Squat at position 1 and the check-in card last, at position 3.
        assertEquals(4, cards.adapter!!.itemCount)
        assertTrue(texts(cards).containsAll(listOf("Ready?", "Let's go")))
        tap(find(cards, "Let's go"))
        // After Let's go, the squat card at position 1 shows its planned weight and reps.
        cards.scrollToPosition(1)
        assertTrue(texts(cards).containsAll(listOf("Squat", "Weight: 70", "Reps: 5")))
        // A card's full-screen button starts VideoPlayerActivity, passing the exercise's
        // attachment as the item extra.
        tap(find(cards, R.id.workout_card_fullscreen_video))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("https://files.example.com/squat.mp4", intent.getParcelableExtra<taldarel.model.Attachment>("item")!!.url)
    }

    @Test
    fun logsAResultThatComesBackAsTheExercisesLastResult() {
        openList()
        tap(find(screen(), R.id.workout_exercise_add_result))
        val form = activity.dialog("addResult")!!
        val inputs = views(form).filterIsInstance<EditText>()
        assertEquals(3, inputs.size) // weight, reps, notes

        // an empty required field
        toolbar(form, R.id.action_save)
        assertEquals("This field is required.", inputs[0].error)
        // Dates are formatted as yyyy-MM-dd in the UK locale, the same form as the stored day
        // dates; the failed validation stored no day for today.
        assertFalse(days(squat).any { it["date"].asString == SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date()) })

        // the server fails: the error offers a retry
        inputs[0].setText("72.5")
        inputs[1].setText("5")
        inputs[2].setText("Solid")
        // Emptying user 2's trainers makes the server refuse the save; the original array is kept
        // so it can be put back.
        val me = server.server.users().first { it["id"].asInt == 2 }
        val trainers = me.remove("trainers")
        me.add("trainers", JsonArray())
        toolbar(form, R.id.action_save)
        // Waits until the error alert is up before reading its message.
        server.idleUntil { dialog() is AlertDialog && alert().isShowing }
        assertEquals("An error occurred while saving.\nPlease try again.", alertText())
        // Trainers are restored before the retry, so the retried save succeeds and the form
        // closes.
        me.add("trainers", trainers)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("addResult") == null }

        // The new day is appended last, and columns 11 and 12 hold the weight and reps.
        val today = days(squat).last()
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date()), today["date"].asString)
        val set = today.getAsJsonArray("sets")[0].asJsonObject
        assertEquals(mapOf("11" to "72.5", "12" to "5"), records(set))
        assertEquals("Solid", set["note"].asString)
        // The list's last-result line and set count update from the saved set.
        assertTrue(texts(screen()).containsAll(listOf("Last: Weight 72.5 kg, Reps 5 reps", "1 set added")))
    }

    /**
     * exercise indexes the shown results buttons. The wait ends once the dialog shows 2026-11-09,
     * a stored day, so the table has loaded.
     */
    private fun openResults(exercise: Int = 0): View {
        openList()
        tap(find(screen(), R.id.workout_exercise_results, exercise))
        server.idleUntil { activity.dialog("results")?.let { texts(it).contains("2026-11-09") } == true }
        return activity.dialog("results")!!
    }

    /**
     * Datasets of the first LineChart in the results view.
     */
    private fun chartSets(results: View) = (views(results).first { it is LineChart } as LineChart).data.dataSets

    @Test
    fun pastResultsShowATableAndAChartWhoseFilterAndAxesCanBeChosen() {
        // a result of today, for the filter
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date())
        // A day for today is added to squat's stored days before the dialog loads, so the
        // last-month filter has something to keep.
        days(squat).let { squat.getAsJsonArray("records_by_day").add(JsonParser.parseString("""{"date": "$today", "sets": [
            {"set_number": 1, "note": "", "date": "$today 08:00:00", "records": [{"recordset_id": "11", "record": "75"}, {"recordset_id": "12", "record": "4"}]}]}""")) }
        val results = openResults()
        val table = views(results).first { it.id == R.id.workout_results__list }
        // Only the dates are kept from the table, and they run newest first: today, 2026-11-09,
        // then 2026-11-02.
        assertEquals(listOf(today, "2026-11-09", "2026-11-02"), texts(table).filter { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) })
        assertTrue(texts(table).containsAll(listOf("Weight (kg)", "Reps (reps)", "2*", "65", "6")))
        // Tapping the set number 2* shows that set's note.
        tap(find(table, "2*"))
        assertEquals("Felt heavy", alertText())
        dialog()!!.dismiss()

        // Page 1 of the results pager is the chart, which by default plots weight alone, oldest
        // first: 60, 70, then today's 75.
        views(results).filterIsInstance<ViewPager>().first().currentItem = 1
        var sets = chartSets(results)
        assertEquals(1, sets.size)
        assertEquals("Weight (kg)", sets[0].label)
        assertEquals(listOf(60f, 70f, 75f), sets[0].entries.map { it.y })

        // options: reps on the right axis, only the last month
        toolbar(results, R.id.action_chart_options)
        val options = activity.dialog("resultOptions")!!
        // The second Reps in the options is the one that ends up on the right axis. Last month
        // keeps only today's day, so weight drops to the single 75.
        tap(find(options, "Reps", 1))
        tap(find(options, "Last month"))
        // The options close through the toolbar's navigation button, and the activity stays open.
        toolbar(options)
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("resultOptions") == null && chartSets(results).size == 2 }
        assertFalse(activity.isFinishing)
        sets = chartSets(results)
        assertEquals(listOf(75f), sets[0].entries.map { it.y })
        assertEquals("Reps (reps)", sets[1].label)
        assertEquals(YAxis.AxisDependency.RIGHT, sets[1].axisDependency)
    }

    @Test
    fun aChartOfOneColumnDrawsItOnBothSides() {
        // Exercise 1, Bench Press, has a single Weight column.
        val results = openResults(1)
        views(results).filterIsInstance<ViewPager>().first().currentItem = 1
        toolbar(results, R.id.action_chart_options)
        // Choosing that column again still puts both datasets on the left axis.
        tap(find(activity.dialog("resultOptions")!!, "Weight", 1))
        toolbar(activity.dialog("resultOptions")!!)
        server.idleUntil { chartSets(results).size == 2 }
        assertEquals(listOf(YAxis.AxisDependency.LEFT, YAxis.AxisDependency.LEFT), chartSets(results).map { it.axisDependency })
    }

    @Test
    fun editsAndDeletesAResultAndTheTableReloads() {
        val results = openResults()
        // Tapping the 70 cell opens the edit form with the values as numbers: 70.0 and 5.
        tap(find(results, "70"))
        val form = activity.dialog("editResult")!!
        val inputs = views(form).filterIsInstance<EditText>()
        assertEquals(listOf("70.0", "5"), inputs.take(2).map { it.text.toString() })
        inputs[0].setText("71")
        toolbar(form, R.id.action_save)
        // Waits for the form to close and the reloaded table to show 71.
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("editResult") == null && texts(results).contains("71") }
        assertFalse(activity.isFinishing)
        // Day index 1 is 2026-11-09, and its set keeps both columns, with weight now 71.
        assertEquals(mapOf("11" to "71", "12" to "5"), records(days(squat)[1].getAsJsonArray("sets")[0].asJsonObject))

        // deleting fails once, then the retry deletes it
        tap(find(results, "71"))
        // Access is refused before Delete Result is tapped, so the first delete fails with an
        // error that offers a retry.
        val me = server.server.users().first { it["id"].asInt == 2 }
        val trainers = me.remove("trainers")
        me.add("trainers", JsonArray())
        tap(find(activity.dialog("editResult")!!, "Delete Result"))
        server.idleUntil { dialog() is AlertDialog && alert().isShowing }
        assertEquals("An error occurred while deleting.\nPlease try again.", alertText())
        me.add("trainers", trainers)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("editResult") == null && !texts(results).contains("71") }
        // Removing the day's only set removes the day itself, leaving 2026-11-02.
        assertEquals(listOf("2026-11-02"), days(squat).map { it["date"].asString })
    }

    @Test
    fun resultColumnsWhoseIdsAreSmallKeepTheirValuesWhenAddedAndEdited() {
        // the squat's columns get the ids 1 and 2
        squat.getAsJsonArray("recordsets").forEach { it.asJsonObject.addProperty("id", "${it.asJsonObject["id"].asInt - 10}") }
        // The stored records get the same shift, so each set still points at its column.
        days(squat).flatMap { it.getAsJsonArray("sets") }.flatMap { it.asJsonObject.getAsJsonArray("records") }
            .forEach { it.asJsonObject.addProperty("recordset_id", "${it.asJsonObject["recordset_id"].asInt - 10}") }
        openList()
        tap(find(screen(), R.id.workout_exercise_add_result))
        // Fills weight, reps and notes in that order.
        views(activity.dialog("addResult")!!).filterIsInstance<EditText>().zip(listOf("72.5", "5", "Solid")).forEach { (input, text) -> input.setText(text) }
        toolbar(activity.dialog("addResult")!!, R.id.action_save)
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("addResult") == null }
        val set = days(squat).last().getAsJsonArray("sets")[0].asJsonObject
        // The new set is stored under the small ids 1 and 2, each value on its own column.
        assertEquals(mapOf("1" to "72.5", "2" to "5"), records(set))
        assertEquals("Solid", set["note"].asString)

        tap(find(screen(), R.id.workout_exercise_results))
        server.idleUntil { activity.dialog("results")?.let { texts(it).contains("2026-11-09") } == true }
        tap(find(activity.dialog("results")!!, "70"))
        views(activity.dialog("editResult")!!).filterIsInstance<EditText>()[0].setText("71")
        toolbar(activity.dialog("editResult")!!, R.id.action_save)
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("editResult") == null }
        // Editing 70 to 71 keeps both columns and leaves the set on its day, 2026-11-09.
        assertEquals(mapOf("1" to "71", "2" to "5"), records(days(squat)[1].getAsJsonArray("sets")[0].asJsonObject))
        assertEquals("2026-11-09", days(squat)[1]["date"].asString)
    }

    @Test
    fun resultsClosedBeforeTheirLoadFailsLeaveTheWorkoutAsItWas() {
        openList()
        // Access stays refused for the rest of the test, so the results load fails.
        server.server.users().first { it["id"].asInt == 2 }.add("trainers", JsonArray())
        // Clicking and then running pending transactions adds the results dialog at once, so it
        // can be dismissed before the load answers.
        find(screen(), R.id.workout_exercise_results).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        (activity.supportFragmentManager.findFragmentByTag("results") as DialogFragment).dismiss()
        activity.supportFragmentManager.executePendingTransactions()
        // Waits until the results view model's loading value is GONE, so the failed answer has
        // arrived after the dialog closed.
        server.idleUntil { WorkoutCoordinator.getWorkoutResultsViewModel().loading.value == View.GONE }
        // No error dialog is showing, and the workout list is still on screen.
        assertFalse(dialog()!!.isShowing)
        assertTrue(texts(screen()).containsAll(listOf("Squat", "Bench Press")))
    }

    @Test
    fun theTimerSheetClosesWhenTheWorkoutIsMadeAgainAndItsStopwatchStops() {
        openList()
        tap(find(screen(), R.id.workout_timer_button))
        // The timer sheet is the dialog tagged dialog. Its pager holds the stopwatch page (0), the
        // countdown page (1) and the interval page (2).
        val pages = views(activity.dialog("dialog")!!).filterIsInstance<ViewPager>().first()
        pages.currentItem = 1 // the three pages are made
        pages.currentItem = 0
        tap(find(activity.dialog("dialog")!!, R.id.timer_stopwatch_start))
        // The view model is taken from the old WorkoutFragment, so its stopwatch can still be
        // checked after the activity is rebuilt.
        val timer = (activity.supportFragmentManager.findFragmentById(R.id.workoutContainer) as WorkoutFragment).timerViewModel
        // recreate() rebuilds the activity, as a configuration change does. Afterwards the sheet
        // is gone and the stopwatch no longer runs.
        controller.recreate()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
        assertEquals(false, timer.stopwatch.isRunning.value)
        assertTrue(texts(screen()).containsAll(listOf("Squat", "Bench Press")))
    }

    @Test
    fun timersShowTheirTimesInTheTopBar() {
        openList()
        // The timer button's texts: the running timer's name and its time.
        fun topBar() = texts(screen().findViewById(R.id.workout_timer_button))
        fun tick(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        tap(find(screen(), R.id.workout_timer_button))
        val sheet = activity.dialog("dialog")!!
        tap(find(sheet, R.id.timer_stopwatch_start))
        // Three seconds of looper time make the stopwatch read 0:00:03, and its button now offers
        // Pause.
        tick(3)
        assertEquals(listOf("Stopwatch", "0:00:03"), topBar())
        assertTrue(texts(sheet).contains("Pause"))

        // countdown: a tab switch stops the stopwatch
        views(sheet).filterIsInstance<ViewPager>().first().currentItem = 1
        val seconds = views(sheet).first { it.id == R.id.numpicker_seconds } as NumberPicker
        // setValueInternal with true notifies the picker's change listener, which assigning value
        // does not, so the countdown takes the 5 seconds.
        ReflectionHelpers.callInstanceMethod<Any>(seconds, "setValueInternal", ClassParameter.from(Int::class.java, 5), ClassParameter.from(Boolean::class.java, true))
        // The bar shows the countdown's 5 seconds before it starts.
        assertEquals(listOf("Timer", "00:00:05"), topBar())
        tap(find(sheet, R.id.workout_timer_countdown_start))
        tick(2)
        // After 2 seconds, 3 remain; 3 more bring it to 00:00:00, and every start button reads
        // Start again.
        assertEquals(listOf("Timer", "00:00:03"), topBar())
        tick(3)
        assertEquals("00:00:00", topBar()[1])
        assertTrue(views(sheet).filter { it.id == R.id.workout_timer_countdown_start }.all { (it as Button).text == "Start" })

        // intervals: 5 s of work, then the rest
        views(sheet).filterIsInstance<ViewPager>().first().currentItem = 2
        tap(find(sheet, R.id.timer_work_secs))
        (views(alert().window!!.decorView).first { it is NumberPicker } as NumberPicker).value = 5
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        tap(find(sheet, R.id.workout_timer_interval_start))
        // The first of three rounds starts with 5 seconds of work. After those 5 seconds the rest
        // begins, shown at 00:10 from its own unchanged setting.
        assertEquals(listOf("Work 1/3", "00:05"), topBar())
        tick(5)
        assertEquals(listOf("Rest 1/3", "00:10"), topBar())
    }

    @Test
    fun checksInTheScheduledWorkoutFromItsLastCard() {
        // Starts with the client's first event, so the last card can check it in.
        start(withEvent = true)
        tap(find(screen(), "Workout as cards"))
        val cards = views(screen()).first { it.id == R.id.workout_cards_view } as RecyclerView
        // Position 3 is the last card, the one with Check in.
        cards.scrollToPosition(3)
        tap(find(cards, "Check in"))
        // Waits until the server has set checked_in_as on that event, then expects yes.
        server.idleUntil { server.server.bag("clients", "2").getAsJsonArray("events")[0].asJsonObject["checked_in_as"]?.isJsonNull == false }
        assertEquals("yes", server.server.bag("clients", "2").getAsJsonArray("events")[0].asJsonObject["checked_in_as"].asString)
    }

    @Test
    fun exitingAfterTenSetsOpensTheRatingFlowOnceElseGoesBack() {
        openList()
        // The rating prompt is switched on, so leaving the workout can offer it.
        UserPreferences().displayAppRatingPrompt = true
        repeat(10) {
            tap(find(screen(), R.id.workout_exercise_add_result))
            // Only the first form has values typed in; the next nine are saved as they open, and
            // all ten sets land in today's day.
            if (it == 0) views(activity.dialog("addResult")!!).filterIsInstance<EditText>().take(2).forEach { input -> input.setText("50") }
            toolbar(activity.dialog("addResult")!!, R.id.action_save)
            server.idleUntil { activity.supportFragmentManager.findFragmentByTag("addResult") == null }
        }
        assertEquals(10, days(squat).last().getAsJsonArray("sets").size())

        // Leaving goes through the toolbar's navigation button and asks for confirmation. The
        // negative button goes on to the rating dialog and clears the prompt flag.
        toolbar(screen())
        assertEquals("Are you sure you want to leave?", alertText())
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("appRating") is AppRatingFragment)
        assertFalse(UserPreferences().displayAppRatingPrompt)

        // the stars and their caption; fewer than five send the rating as not recommending and open the feedback
        val rating = activity.dialog("appRating")!!
        fun caption() = DataBindingUtil.getBinding<FragmentAppRatingBinding>(rating)!!.textView31.text
        val submit = rating.findViewById<Button>(R.id.add_feedback_submit)
        assertFalse(submit.isEnabled)
        assertEquals("Tap a star to rate", caption())
        // Tapping star 5 selects stars 1 to 5, shows Loved it! and enables submit. Tapping star 3
        // afterwards leaves star 4 unselected.
        tap(rating.findViewById(R.id.rating5))
        assertEquals("Loved it!", caption())
        assertTrue(submit.isEnabled)
        assertTrue(rating.findViewById<View>(R.id.rating1).isSelected && rating.findViewById<View>(R.id.rating5).isSelected)
        tap(rating.findViewById(R.id.rating3))
        assertEquals("It's OK", caption())
        assertFalse(rating.findViewById<View>(R.id.rating4).isSelected)
        // Three stars are sent as rating 3 with recommend false, and the rating dialog closes.
        tap(submit)
        val me = server.server.users().first { it["id"].asInt == 2 }
        server.idleUntil { me.getAsJsonArray("app_ratings")?.size() == 1 }
        assertEquals(3, me.getAsJsonArray("app_ratings")[0].asJsonObject["rating"].asInt)
        assertEquals(false, me.getAsJsonArray("app_ratings")[0].asJsonObject["recommend"].asBoolean)
        assertNull(activity.supportFragmentManager.findFragmentByTag("appRating"))

        // the prompt is spent: exiting goes back to the landing
        (activity.supportFragmentManager.findFragmentByTag("appFeedback") as DialogFragment).dismiss()
        idle()
        toolbar(screen())
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(texts(screen()).contains("Workout as cards"))
    }
}
