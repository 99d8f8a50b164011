/*
 * Drives the tracking section's progress photos, results sheets and habits through Robolectric,
 * signed in as a client against the TestServer rule. Each test opens a section from the tracking
 * menu and waits with server.idleUntil for the rows the server supplies. It then acts on the views
 * and checks both the screen and the client's JSON bag on the server. Failed requests come from
 * refuseAccess, which swaps user 2's trainers for an empty array until its returned function puts
 * them back. Dialog screens are found by fragment tag, and their forms are read through form(),
 * whose indexes follow the form's row order.
 */
package taldarel.coordinators

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.taldarel.ptd.R
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.model.BaseFormElement
import java.io.ByteArrayInputStream
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import taldarel.TestServer
import taldarel.alert
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.pickDate
import taldarel.rows
import taldarel.shown
import taldarel.shownView
import taldarel.tap
import taldarel.texts
import taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddFragment
import taldarel.application.tracking.resultsTracking.detail.results.ResultTrackingResultsFragment
import taldarel.model.TrackingMenuItem

@RunWith(RobolectricTestRunner::class)
class TrackingPhotosResultsHabitsTest {

    @get:Rule
    val server = TestServer()

    private lateinit var activity: AppCompatActivity
    /**
     * Re-fetched through a getter on every access, so each assertion reads the server's state at
     * that moment rather than at setup.
     */
    private val client get() = server.server.bag("clients", "2")
    /**
     * Photos in stored order: the add test reads the new photo as last() here, while the list on
     * screen shows it first.
     */
    private val photos get() = client.getAsJsonArray("progress_photos").map { it.asJsonObject }
    /**
     * Days of the sheet at that index in results_tracking. The tests read index 0 after working on
     * Body Measurements and index 1 after working on 5 km Run.
     */
    private fun days(sheet: Int) = client.getAsJsonArray("results_tracking")[sheet].asJsonObject.getAsJsonArray("records_by_day").map { it.asJsonObject }

    @Before
    fun setUp() {
        server.signIn("client@example.com", "client123")
        // A plain AppCompatActivity given the app's main layout is the host that the coordinator
        // puts its screens into.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        TrackingCoordinator.start(activity)
        // Drains the main looper so the tracking menu the coordinator shows is in place before any
        // test taps it.
        idle()
    }

    /** Taps the section's row in the tracking menu. */
    private fun open(item: TrackingMenuItem) = tap(activity.findViewById<RecyclerView>(R.id.tracking_menu_items_list), item.title)

    /**
     * Throws if no fragment has that tag, since a null result cannot be cast to DialogFragment.
     */
    private fun modal(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun list(fragment: Fragment, id: Int) = fragment.requireView().findViewById<RecyclerView>(id)
    private fun toolbar(fragment: DialogFragment) = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
    /**
     * Fires the toolbar's save action directly, without a menu click, then idles so validation and
     * any request it starts have run before the caller asserts.
     */
    private fun save(fragment: DialogFragment) = toolbar(fragment).menu.performIdentifierAction(R.id.action_save, 0).also { idle() }
    /**
     * The toolbar's navigation button is its first ImageButton child, and clicking it is how these
     * tests close a dialog screen; first throws if the toolbar has none.
     */
    private fun close(fragment: DialogFragment) =
        (0 until toolbar(fragment).childCount).map { toolbar(fragment).getChildAt(it) }.first { it is ImageButton }.performClick()

    /** The form's input rows (a date row shows its date; a number row is an EditText). */
    private fun form(fragment: DialogFragment) = rows(fragment.requireView().findViewById(R.id.recyclerView))
        .map { ((it as ViewGroup).getChildAt(0) as ViewGroup).let { row -> row.getChildAt(row.childCount - 1) as TextView } }

    /**
     * Clicking the date row opens its picker, which pickDate then sets. Months count from 0:
     * (2026, 4, 25) is stored as 2026-05-25, and (2026, 2, 30) shows as 2026-03-30.
     */
    private fun pickDateFrom(row: TextView, year: Int, month: Int, day: Int) {
        row.performClick()
        pickDate(year, month, day)
    }

    /** The server refuses the client's calls until the returned function is called. */
    private fun refuseAccess(): () -> Unit {
        val me = server.server.users().first { it["id"].asInt == 2 }
        // Both swaps hold the lock on server.server, the same lock
        // listsLeftBeforeTheirLoadFailsAreLeftAlone holds to keep the server's answers back. The
        // removed array is kept so the returned function can restore it; tests that never call
        // that function stay refused to the end.
        val trainers = synchronized(server.server) { me.remove("trainers").also { me.add("trainers", JsonArray()) } }
        return { synchronized(server.server) { me.add("trainers", trainers) } }
    }

    /**
     * Waits for the three photos the server starts with; a test that adds photos to the bag first
     * waits for its own count instead.
     */
    private fun photoList(): RecyclerView {
        open(TrackingMenuItem.ProgressPhotos)
        server.idleUntil { rows(list(activity.shown(), R.id.progress_photos_list_view)).size == 3 }
        return list(activity.shown(), R.id.progress_photos_list_view)
    }

    /**
     * Looks the button up in whatever view is shown now, so it still works after the screen
     * changes.
     */
    private fun photoButton(id: Int) = activity.shownView().findViewById<View>(id)

    @Test
    fun browsesSelectsAndDeletesAPhotoAfterAsking() {
        val list = photoList()
        // Rows are newest first: Week 8 is dated 2026-04-27.
        assertEquals(listOf("Week 8", "Week 4", "Starting point"), texts(list, R.id.photoTitle))
        assertEquals("2026-04-27", text(rows(list)[0], R.id.photoDate))
        assertEquals(false, photoButton(R.id.progress_pohoto_delete_btn).isEnabled)

        // Selecting exactly one photo enables delete, while compare stays disabled.
        rows(list)[1].findViewById<View>(R.id.photoSelect).performClick()
        assertEquals(true, photoButton(R.id.progress_pohoto_delete_btn).isEnabled)
        assertEquals(false, photoButton(R.id.progress_photo_compare_btn).isEnabled)
        photoButton(R.id.progress_pohoto_delete_btn).performClick()
        assertEquals("Delete Progress Photo?", shadowOf(alert()).title)
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Waits for the list to reload with two rows; the stored ids left over show that the
        // removed Week 4 photo had id 2.
        server.idleUntil { rows(list).size == 2 }
        assertEquals(listOf("Week 8", "Starting point"), texts(list, R.id.photoTitle))
        assertEquals(listOf(1, 3), photos.map { it["id"].asInt })
    }

    @Test
    fun comparesTwoPhotosAndViewsOne() {
        val list = photoList()
        // With two photos selected, delete turns off again and compare turns on.
        rows(list)[0].findViewById<View>(R.id.photoSelect).performClick()
        rows(list)[2].findViewById<View>(R.id.photoSelect).performClick()
        assertEquals(false, photoButton(R.id.progress_pohoto_delete_btn).isEnabled)
        tap(photoButton(R.id.progress_photo_compare_btn))
        // With only two photos to compare, the compare screen's second row stays GONE.
        val compare = modal("progressPhotoCompare").requireView()
        assertEquals("Week 8", text(compare, R.id.progress_photo_1_label))
        assertEquals("2026-03-02", text(compare, R.id.progress_photo_2_date))
        assertEquals(View.GONE, compare.findViewById<View>(R.id.progress_photo_row_2).visibility)
        close(modal("progressPhotoCompare"))
        idle()

        // Tapping a row's body rather than its select control opens that photo's detail.
        tap(rows(list)[1])
        assertEquals("2026-03-30", text(activity.shownView(), R.id.progressPhotoDate))
        assertEquals("Week 4", text(activity.shownView(), R.id.progresPhotoSubtitle))
    }

    @Test
    fun addsAPhotoTakenWithTheCameraWithItsCaption() {
        // The permission is granted up front, so choosing the camera starts the capture rather
        // than asking for the permission.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // FileProvider keeps each authority's roots for the process: drop those of an earlier test's files folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val list = photoList()
        tap(photoButton(R.id.progress_photo_add_btn))
        val add = modal("progressPhotoAddPhoto")
        add.requireView().findViewById<View>(R.id.progress_photo_add_photo).performClick()
        // Item 0 of the choice alert is the camera; item 1, used in the next test, is the library.
        alert().listView.performItemClick(null, 0, 0)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val image = byteArrayOf(1, 2, 3, 4, 5)
        // single() requires the pictures folder to hold exactly one file, the one the capture
        // writes to. The test writes the image bytes into it before returning RESULT_OK.
        activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single().writeBytes(image)
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        idle()
        // Once a photo is attached, the attach button offers to remove it instead.
        assertEquals("Remove Photo", text(add.requireView(), R.id.progress_photo_add_photo))

        pickDateFrom(form(add)[1], 2026, 4, 25)
        (form(add)[3] as EditText).setText("Week 12")
        // Saving closes the form, and the list reloads with four rows, the new caption first.
        save(add)

        server.idleUntil { rows(list).size == 4 }
        assertEquals(false, add.isAdded)
        assertEquals("Week 12", texts(list, R.id.photoTitle)[0])
        // The new photo is appended last on the server, and its original_url serves back exactly
        // the bytes written above.
        val saved = photos.last()
        assertEquals("2026-05-25", saved["date"].asString)
        assertTrue(URL(saved["original_url"].asString).readBytes().contentEquals(image))
    }

    @Test
    fun aPhotoNeedsADateARefusedSaveOffersARetryAndTheSelectionStaysOnItsPhoto() {
        // Only the library permission is granted, matching item 1 of the choice alert used below.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val list = photoList()
        rows(list)[1].findViewById<View>(R.id.photoSelect).performClick()
        tap(photoButton(R.id.progress_photo_add_btn))
        val add = modal("progressPhotoAddPhoto")
        add.requireView().findViewById<View>(R.id.progress_photo_add_photo).performClick()
        alert().listView.performItemClick(null, 1, 1)
        val library = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, library.intent.action)
        val picked = Uri.parse("content://com.example.gallery/photos/7")
        // Gives the picked content URI data that the app can open through the content resolver.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(byteArrayOf(9, 9)) }
        shadowOf(activity).receiveResult(library.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()

        // The form builder is private, so reflection reaches it to set element 1, the date, to
        // null before saving.
        val formBuilder = ProgressPhotoAddFragment::class.java.getDeclaredField("formBuilder")
            .apply { isAccessible = true }.get(add) as FormBuildHelper
        @Suppress("UNCHECKED_CAST")
        (formBuilder.elements[1] as BaseFormElement<Any?>).value = null
        // The required error shows on the date row, and the server still holds three photos, so
        // nothing was stored.
        save(add)
        assertEquals("This field is required.", form(add)[1].error)
        assertEquals(3, photos.size)

        pickDateFrom(form(add)[1], 2026, 4, 25)
        // Access is refused only after a valid date is set, so the next save gets past validation
        // and fails on the server.
        val allow = refuseAccess()
        save(add)
        val error = server.errorDialog()
        assertEquals("An error occurred while saving.\nPlease try again.", shadowOf(error).message)
        // After the failed save, the loading overlay is hidden again and the server still holds
        // three photos.
        assertEquals(View.INVISIBLE, add.requireView().findViewById<View>(R.id.loadingOverlay).visibility)
        assertEquals(3, photos.size)
        // Access is restored before the error's positive button is pressed, so the retry succeeds,
        // the form closes and a fourth photo is stored.
        allow()
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        server.idleUntil { !add.isAdded && rows(list).size == 4 }
        assertEquals(4, photos.size)
        // the new photo comes first: the one selected is still the one marked
        assertEquals(listOf("Week 4"), rows(list).filter { it.findViewById<View>(R.id.photoSelect).isSelected }.map { text(it, R.id.photoTitle) })
    }

    @Test
    fun aFirstPhotoAsksForTheCameraAndThenTheLibrary() {
        // With both permissions denied, each choice in the alert must ask for its own permission.
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        photoList()
        tap(photoButton(R.id.progress_photo_add_btn))
        // withIndex pairs each permission with its position, which is also the choice's position
        // in the alert: 0 is the camera and 1 the library.
        for ((option, permission) in listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES).withIndex()) {
            modal("progressPhotoAddPhoto").requireView().findViewById<View>(R.id.progress_photo_add_photo).performClick()
            alert().listView.performItemClick(null, option, option.toLong())
            idle()
            // lastRequestedPermission holds only the latest request, so each pass checks that
            // exactly the matching permission was asked for.
            assertEquals(listOf(permission), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
        }
    }

    @Test
    fun comparesAtMostFourPhotos() {
        // Two deep copies of the first stored photo, with ids 4 and 5, are added before the
        // section opens, so the list loads five photos.
        val stored = client.getAsJsonArray("progress_photos")
        repeat(2) { stored.add(stored[0].deepCopy().apply { asJsonObject.addProperty("id", 4 + it) }) }
        open(TrackingMenuItem.ProgressPhotos)
        val list = list(activity.shown(), R.id.progress_photos_list_view)
        server.idleUntil { rows(list).size == 5 }
        // Selecting all five leaves compare disabled. Clicking the fifth again deselects it, and
        // four selected photos enable compare.
        rows(list).forEach { it.findViewById<View>(R.id.photoSelect).performClick() }
        assertEquals(false, photoButton(R.id.progress_photo_compare_btn).isEnabled)
        rows(list)[4].findViewById<View>(R.id.photoSelect).performClick()
        assertEquals(true, photoButton(R.id.progress_photo_compare_btn).isEnabled)
    }

    /**
     * Opens a results sheet by name after checking that both sheets are listed.
     */
    private fun sheet(name: String): Fragment {
        open(TrackingMenuItem.ResultTracking)
        val sheets = list(activity.shown(), R.id.tracking_list_view)
        server.idleUntil { rows(sheets).size == 2 }
        assertEquals(listOf("Body Measurements", "5 km Run"), texts(sheets, R.id.tracking_item_title))
        tap(sheets, name)
        val detail = activity.shown()
        // The detail view gets an exact 1080 by 1920 measure and layout pass, because a
        // RecyclerView or ViewPager with no size lays out no rows or pages for later lookups.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        detail.requireView().apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        idle()
        return detail
    }

    /** The pager's page shown in the sheet's screen: 0 results, 1 chart. */
    private fun page(detail: Fragment, index: Int): Fragment {
        // Page fragments may sit in the detail's child fragment manager or in the activity's, so
        // both are searched for one whose view sits directly in the pager. Index 0 takes the
        // ResultTrackingResultsFragment; any other index takes the first pager fragment that is
        // not one.
        val pager = detail.requireView().findViewById<ViewPager>(R.id.resultsViewPager)
        return (detail.childFragmentManager.fragments + activity.supportFragmentManager.fragments)
            .first { it.view?.parent == pager && (it is ResultTrackingResultsFragment) == (index == 0) }
    }

    /** The results table: a list a row, a day's header (its date) or a set (its cells' texts). */
    private fun table(detail: Fragment): List<List<String>> {
        // Waits until the table has rows, then maps each one. A nested RecyclerView is a set and
        // yields its cells' labels; any other row is a day header and yields its date.
        val results = list(page(detail, 0), R.id.result_tracking_list)
        server.idleUntil { rows(results).isNotEmpty() }
        return rows(results).map { row ->
            if (row is RecyclerView) texts(row, R.id.result_tracking_data_label) else listOf(text(row, R.id.result_tracking_day_date))
        }
    }

    /**
     * row indexes the table as table() returns it, so it must be a set row: casting a day header
     * to RecyclerView fails. column picks the cell within that set.
     */
    private fun cell(detail: Fragment, row: Int, column: Int) {
        val results = list(page(detail, 0), R.id.result_tracking_list)
        server.idleUntil { rows(results).size > row }
        tap(rows(rows(results)[row] as RecyclerView)[column])
    }

    @Test
    fun showsASheetsResultsByDayNewestFirstAndASetsNote() {
        val detail = sheet("Body Measurements")
        assertEquals("Body Measurements", activity.supportActionBar!!.title)
        // Days run newest first, and each set starts with its number. An empty string is a column
        // the set has no value for, such as set 2 of 2026-03-16, which has no waist.
        assertEquals(listOf(listOf("2026-03-16"), listOf("1", "81.2", "89.5"), listOf("2", "81.0", ""),
            listOf("2026-03-02"), listOf("1", "82.5", "91")), table(detail))

        // Row 4 is set 1 of 2026-03-02, and tapping its set-number cell shows that set's note.
        cell(detail, 4, 0)
        assertEquals("Before breakfast", shadowOf(alert()).message)
    }

    /**
     * Read afresh on each call, so idleUntil can poll it while the chart changes.
     */
    private fun chartData(detail: Fragment) = page(detail, 1).requireView().findViewById<LineChart>(R.id.result_tracking_chart).data

    /**
     * left and right are row positions in the options' two axis lists; in Body Measurements, right
     * row 2 is Waist. The chart is checked only after close() has shut the options.
     */
    private fun chooseAxes(left: Int, right: Int) {
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        idle()
        val options = modal("resultOptions")
        rows(list(options, R.id.leftAxisOptions))[left].performClick()
        rows(list(options, R.id.rightAxisOptions))[right].performClick()
        close(options)
    }

    @Test
    fun chartsTheChosenColumnsOnTheirAxes() {
        val detail = sheet("Body Measurements")
        // Called only to wait for the sheet's data to load before the chart is read.
        table(detail)
        // By default one dataset charts the first column, in date order, oldest first: 82.5 on
        // 2026-03-02, then 81.2 on 2026-03-16.
        val weight = chartData(detail).dataSets.single()
        assertEquals("Weight (kg)", weight.label)
        assertEquals(listOf(82.5f, 81.2f), weight.entries.map { it.y })
        assertTrue(weight.entries[0].x < weight.entries[1].x)

        // Left row 0 and right row 2 add a second dataset, Waist, drawn against the right axis.
        chooseAxes(0, 2)
        server.idleUntil { chartData(detail).dataSets.size == 2 }
        val waist = chartData(detail).dataSets[1]
        assertEquals("Waist (cm)", waist.label)
        assertEquals(listOf(91f, 89.5f), waist.entries.map { it.y })
        assertEquals(YAxis.AxisDependency.RIGHT, waist.axisDependency)

        // a sheet of one column: both axes on it
        repeat(2) { activity.supportFragmentManager.popBackStackImmediate() }
        // The two back-stack pops return to the tracking menu, from which sheet() opens the other
        // sheet.
        val run = sheet("5 km Run")
        assertEquals(listOf(listOf("2026-03-19"), listOf("1", "29.8")), table(run).take(2))
        // The run sheet has one column, so right row 1 charts that same column again, and the
        // second dataset is drawn against the left axis too.
        chooseAxes(0, 1)
        server.idleUntil { chartData(run).dataSets.size == 2 }
        assertEquals(listOf(31.5f, 29.8f), chartData(run).dataSets[1].entries.map { it.y })
        assertEquals(YAxis.AxisDependency.LEFT, chartData(run).dataSets[1].axisDependency)
    }

    @Test
    fun addsAResult() {
        val detail = sheet("Body Measurements")
        table(detail)
        // The add button lives on the results page, so the page is looked up first.
        tap(page(detail, 0).requireView().findViewById<View>(R.id.result_tracking_add_btn))
        val add = modal("addResult")
        // Month 2 is March; 2026-03-30 is newer than every stored day, so it becomes the table's
        // first header.
        pickDateFrom(form(add)[0], 2026, 2, 30)
        (form(add)[1] as EditText).setText("80.4")
        (form(add)[2] as EditText).setText("88")
        (form(add)[3] as EditText).setText("After the run")
        save(add)

        server.idleUntil { !add.isAdded && table(detail)[0] == listOf("2026-03-30") }
        assertEquals(listOf("1", "80.4", "88"), table(detail)[1])
        // The note typed into the last form row is stored on the new day's first set.
        val set = days(0).first { it["date"].asString == "2026-03-30" }.getAsJsonArray("sets")[0].asJsonObject
        assertEquals("After the run", set["note"].asString)
    }

    @Test
    fun editsAResultWhoseDateIsRequiredThenDeletesOne() {
        val detail = sheet("Body Measurements")
        table(detail)
        // Row 1, column 2 is the waist cell of the first set on 2026-03-16. The edit form opens
        // with the date empty and the set's values filled in.
        cell(detail, 1, 2)
        val edit = modal("editResult")
        assertEquals(listOf("", "81.2", "89.5"), form(edit).take(3).map { it.text.toString() })
        (form(edit)[2] as EditText).setText("89")
        save(edit)
        // Saving with no date fails validation, and the stored waist stays at 89.5.
        assertEquals("This field is required.", form(edit)[0].error)
        assertEquals("89.5", days(0)[1].getAsJsonArray("sets")[0].asJsonObject.getAsJsonArray("records")[1].asJsonObject["record"].asString)

        // Picking 2026-03-16 (month 2) keeps the set on its own day, so only the waist changes.
        pickDateFrom(form(edit)[0], 2026, 2, 16)
        save(edit)
        server.idleUntil { !edit.isAdded && table(detail)[1] == listOf("1", "81.2", "89") }

        // Clears the dialogs recorded so far, so the final dialog() check sees only what appears
        // after the delete.
        ShadowDialog.reset()
        // Row 2, column 1 opens set 2 of 2026-03-16; clicking the form's last row deletes it with
        // no confirmation step.
        cell(detail, 2, 1)
        val delete = modal("editResult")
        form(delete).last().performClick()
        // The day keeps one set, and the table drops to four rows. No AlertDialog follows, so no
        // error was shown.
        server.idleUntil { !delete.isAdded && table(detail).size == 4 }
        assertEquals(listOf(listOf("2026-03-16"), listOf("1", "81.2", "89"), listOf("2026-03-02")), table(detail).take(3))
        assertEquals(1, days(0)[1].getAsJsonArray("sets").size())
        assertTrue(dialog() !is AlertDialog)
    }

    @Test
    fun aSheetWhoseColumnIdsStartAtNoughtKeepsEachValue() {
        // Replaces the 5 km Run sheet's columns with ids 0, 1 and 2, of decimal, string and date
        // types, plus one day that has a value for each.
        val run = client.getAsJsonArray("results_tracking")[1].asJsonObject
        run.add("recordsets", JsonParser.parseString("""[{"id": "0", "name": "Time", "units": "min", "units_id": 3, "unitType": "decimal"},
            {"id": "1", "name": "Shoes", "units": "", "units_id": 4, "unitType": "string"}, {"id": "2", "name": "Race day", "units": "", "units_id": 5, "unitType": "date"}]"""))
        run.add("records_by_day", JsonParser.parseString("""[{"date": "2026-03-19", "sets": [{"set_number": 1, "note": "", "date": "2026-03-19", "records":
            [{"recordset_id": "0", "record": "29.8"}, {"recordset_id": "1", "record": "Trail"}, {"recordset_id": "2", "record": "2026-03-19 09:00:00"}]}]}]"""))
        // Maps a day's first set from column id to stored value, so whole sets can be compared.
        val records = { day: Int -> days(1)[day].getAsJsonArray("sets")[0].asJsonObject.getAsJsonArray("records")
            .associate { it.asJsonObject.let { r -> r["recordset_id"].asString to r["record"].asString } } }
        val detail = sheet("5 km Run")
        cell(detail, 1, 1)
        val edit = modal("editResult")
        // The edit form shows the date column's value as 19/03/2026, while the server keeps
        // 2026-03-19 09:00:00.
        assertEquals(listOf("", "29.8", "Trail", "19/03/2026"), form(edit).take(4).map { it.text.toString() })
        pickDateFrom(form(edit)[0], 2026, 2, 19)
        save(edit)
        server.idleUntil { !edit.isAdded }
        // Saving without changing any value sends each one back as it was, including the date
        // column's full timestamp.
        assertEquals(mapOf("0" to "29.8", "1" to "Trail", "2" to "2026-03-19 09:00:00"), records(0))

        tap(page(detail, 0).requireView().findViewById<View>(R.id.result_tracking_add_btn))
        val add = modal("addResult")
        pickDateFrom(form(add)[0], 2026, 2, 30)
        (form(add)[1] as EditText).setText("30.1")
        (form(add)[2] as EditText).setText("Road")
        (form(add)[4] as EditText).setText("Windy")
        save(add)
        server.idleUntil { !add.isAdded }
        // Form row 3, the date column, was left untouched, so it is stored as an empty string.
        // Columns 0 and 1 keep what was typed, and row 4 held the note.
        assertEquals(mapOf("0" to "30.1", "1" to "Road", "2" to ""), records(1))
        assertEquals("Windy", days(1)[1].getAsJsonArray("sets")[0].asJsonObject["note"].asString)
    }

    @Test
    fun listsLeftBeforeTheirLoadFailsAreLeftAlone() {
        // Access stays refused for the whole test, so every list load fails.
        refuseAccess()
        for (item in listOf(TrackingMenuItem.Habits, TrackingMenuItem.ResultTracking)) {
            // the server answers once the list has been left and its exit transition has ended
            val left = synchronized(server.server) {
                open(item)
                // The back press and one second of looper time both happen while the lock is held.
                // By the time the refused load answers, the fragment is no longer added.
                activity.shown().also { activity.onBackPressed(); shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            }
            assertEquals(false, left.isAdded)
        }
        // the refused answers reach the lists left (TestServer waits for them)
    }

    @Test
    fun listsHabitsAndShowsOnesCheckIns() {
        open(TrackingMenuItem.Habits)
        val habits = list(activity.shown(), R.id.tracking_list_view)
        server.idleUntil { rows(habits).size == 2 }
        assertEquals(listOf("Drink 2 litres of water", "10,000 steps"), texts(habits, R.id.tracking_item_title))

        tap(rows(habits)[0])
        val detail = activity.shownView()
        assertEquals("Drink 2 litres of water", activity.supportActionBar!!.title)
        // Two Completed check-ins and one Skipped give 2 of 3 days completed.
        assertEquals("2 of 3 days completed", text(detail, R.id.habit_completed))
        // Check-ins are listed newest date first, with each one's status as its subtitle.
        assertEquals(listOf("2026-03-04", "2026-03-03", "2026-03-02"), texts(list(activity.shown(), R.id.habit_events_list), R.id.tracking_item_title))
        assertEquals(listOf("Completed", "Skipped", "Completed"), texts(list(activity.shown(), R.id.habit_events_list), R.id.tracking_item_subtitle))
    }

    @Test
    fun aListThatFailsToLoadOffersARetry() {
        // With access refused, opening results tracking shows the load error. Once access is back,
        // the dialog's positive button retries, and both sheets load.
        val allow = refuseAccess()
        open(TrackingMenuItem.ResultTracking)
        assertEquals("An error occurred while loading.\nPlease try again.", shadowOf(server.errorDialog()).message)

        allow()
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        server.idleUntil { rows(list(activity.shown(), R.id.tracking_list_view)).size == 2 }
    }
}
