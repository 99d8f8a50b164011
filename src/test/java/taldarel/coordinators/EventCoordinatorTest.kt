/*
 * Tests the forms and assessments reached from the tracking menu, driven through
 * TrackingCoordinator on a bare activity with the main layout and a session from signIn. Rows are
 * picked from the ListView in the shown fragment. An assessment is a WebView page, and the tests
 * play the page's part themselves: they fetch and post to the server's page and sheets URLs over
 * HttpURLConnection and pass the page's messages through the androidApp JavaScript interface.
 * Assertions check the JavaScript the app evaluates, button states, and the JSON the server keeps
 * for client 2. Other tests cover recreation during a form, video recording and upload,
 * attachments, and the error and empty states.
 */
package taldarel.coordinators

import android.Manifest
import android.content.Intent
import android.media.CamcorderProfile
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.taldarel.ptd.R

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile

import taldarel.App
import taldarel.TestServer
import taldarel.application.assessments.detail.AssessmentFragment
import taldarel.application.assessments.video.AssessmentVideoFragment
import taldarel.application.main.MainActivity
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.shared.ui.VideoRecordFragment
import taldarel.shown
import taldarel.shownView
import taldarel.store.JWTToken
import taldarel.tap

@RunWith(RobolectricTestRunner::class)
class EventCoordinatorTest {

    @get:Rule
    val server = TestServer()

    private lateinit var activity: AppCompatActivity
    /**
     * The TrackingCoordinator object itself. setUp starts it, and one test calls showAssessment on
     * it directly.
     */
    private val coordinator = TrackingCoordinator
    /**
     * A getter, so each use calls bag again and assertions see what the server stored after setUp.
     */
    private val client get() = server.server.bag("clients", "2")

    @Before
    fun setUp() {
        server.signIn("client@example.com", "client123")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        coordinator.start(activity)
        idle()
    }


    /**
     * Looks in the view of whichever fragment is shown, so it follows the list screen currently on
     * top.
     */
    private fun list(): ListView = activity.shownView().findViewById(R.id.item_list)

    private fun openFromTheMenu(item: String) = tap(activity.findViewById<RecyclerView>(R.id.tracking_menu_items_list), item)


    /**
     * Opens Assessments, waits for its single row and clicks it. The cast fails the test if any
     * other fragment ends up shown.
     */
    private fun openAssessment(): AssessmentFragment {
        openFromTheMenu("Assessments")
        server.idleUntil { list().adapter?.count == 1 }
        list().performItemClick(null, 0, 0)
        idle()
        return activity.shown() as AssessmentFragment
    }

    /**
     * Calls postMessage on the object registered as androidApp, as the page's script would, then
     * idles so the app's reaction runs.
     */
    private fun bridge(fragment: AssessmentFragment, message: String) {
        val web = fragment.requireView().findViewById<WebView>(R.id.assessment_webview)
        (shadowOf(web).getJavascriptInterface("androidApp") as AssessmentFragment.JSObject).postMessage(message)
        idle()
    }

    @Test
    fun listsFormsAndSubmitsTheOnePicked() {
        openFromTheMenu("Forms")
        server.idleUntil { list().adapter?.count == 1 }
        // Rows of form_fields alternate label and answer. Index 0 is the first question, 1 its
        // answer, and 3 the second question's answer.
        assertEquals("Health Questionnaire", list().adapter.getItem(0))

        list().performItemClick(null, 0, 0)
        idle()
        val fields = activity.shownView().findViewById<LinearLayout>(R.id.form_fields)
        assertEquals("Any injuries?", (fields.getChildAt(0) as TextView).text)
        (fields.getChildAt(1) as EditText).setText("None")
        (fields.getChildAt(3) as EditText).setText("Vitamin D")
        activity.shownView().findViewById<Button>(R.id.form_submit).performClick()

        // Waits until the main container again shows a list, meaning the form was left after
        // submitting. The server then holds form_answers[0] for form 1, keyed by question text.
        server.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.mainContainer)?.view?.findViewById<View>(R.id.item_list) != null }
        val answers = client.getAsJsonArray("form_answers")[0].asJsonObject
        assertEquals(1, answers["form_id"].asInt)
        assertEquals("None", answers["answers"].asJsonObject["Any injuries?"].asString)
        assertEquals("Vitamin D", answers["answers"].asJsonObject["Current medication"].asString)
    }

    @Test
    fun opensAnAssessmentRecordSheetChangesItsDateAndSavesIt() {
        val fragment = openAssessment()
        val web = fragment.requireView().findViewById<WebView>(R.id.assessment_webview)
        val dateSelect = fragment.requireView().findViewById<Button>(R.id.assessment_date_select)
        val save = fragment.requireView().findViewById<Button>(R.id.form_save)
        // The WebView must be loaded with a Bearer header. The test fetches the same URL with that
        // header to check the page content itself.
        val url = shadowOf(web).lastLoadedUrl
        val token = "Bearer " + JWTToken(App.appContext).token
        assertEquals(token, shadowOf(web).lastAdditionalHttpHeaders["Authorization"])
        val page = (URL(url).openConnection() as HttpURLConnection).apply { setRequestProperty("Authorization", token) }
        assertTrue(page.inputStream.reader().readText().contains("Plank (seconds)"))
        assertEquals("13 April 2026", dateSelect.text)

        // the page has loaded
        web.webViewClient.onPageFinished(web, url)
        assertEquals(View.VISIBLE, save.visibility)

        // Picking the first entry in the date dialog and confirming switches the page to sheet 1
        // through changeRecordSheet(1).
        dateSelect.performClick()
        (dialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("2 March 2026", dateSelect.text)
        assertEquals("PTD.appAPI.changeRecordSheet(1)", shadowOf(web).lastEvaluatedJavascript)

        // Save only asks the page to save, and stays disabled until the page reports back.
        save.performClick()
        assertEquals("PTD.appAPI.saveRecordSheet()", shadowOf(web).lastEvaluatedJavascript)
        assertEquals(false, save.isEnabled)
        // the page saves the sheet on the server and tells the app
        val saved = (URL(url.replace(Regex("page$"), "sheets/1")).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", token)
            setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"1": "20", "2": "60"}""".toByteArray())
            inputStream.reader().readText()
        }
        // The server's reply is sent back as the sheets of a sheetSaved message. The app
        // re-enables save, hides the overlay, and the server holds "20" for test 1.
        bridge(fragment, """{"event": "sheetSaved", "saved": true, "sheets": $saved}""")

        assertEquals(true, save.isEnabled)
        assertEquals(View.INVISIBLE, fragment.requireView().findViewById<View>(R.id.loadingOverlay).visibility)
        val sheet = client.getAsJsonArray("assessments")[0].asJsonObject.getAsJsonArray("record_sheets")[0].asJsonObject
        assertEquals("20", sheet.getAsJsonObject("results")["1"].asString)
    }

    @Test
    fun aSheetStaysAsPickedAndSheetsMissingLeaveTheAssessmentOpen() {
        val fragment = openAssessment()
        val dateSelect = fragment.requireView().findViewById<Button>(R.id.assessment_date_select)
        val pressOk = {
            dateSelect.performClick()
            (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        // Confirming without picking keeps the current sheet's date on the button.
        pressOk()
        assertEquals("13 April 2026", dateSelect.text)

        // a save reported without the sheets, then an assessment without any
        bridge(fragment, """{"event": "sheetSaved", "saved": false}""")
        assertEquals(true, fragment.requireView().findViewById<Button>(R.id.form_save).isEnabled)
        pressOk()
        // Empties the record sheets, then pops the assessment and the assessments list so that
        // openAssessment can pick from the menu again. An assessment with no sheets must still
        // open with its title.
        client.getAsJsonArray("assessments")[0].asJsonObject.add("record_sheets", JsonParser.parseString("[]"))
        repeat(2) { activity.supportFragmentManager.popBackStackImmediate() }
        openAssessment()
        assertEquals("Fitness Assessment", activity.supportActionBar!!.title)
    }

    @Test
    fun aFormOutlivesTheActivityMadeAgainAndItsAnswerComingAfterItIsLeft() {
        // Uses MainActivity through a controller, so recreate() runs the real lifecycle. The open
        // form's fields must be rebuilt in the new activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_tracking
        idle()
        openFromTheMenu("Forms")
        server.idleUntil { list().adapter?.count == 1 }
        list().performItemClick(null, 0, 0)
        idle()
        controller.recreate()
        idle()
        activity = controller.get()
        val fields = activity.shownView().findViewById<LinearLayout>(R.id.form_fields)
        assertEquals("Any injuries?", (fields.getChildAt(0) as TextView).text)

        // Submits and leaves at once, so the answer comes back after the form is gone. The test
        // only waits for the server to record one answer.
        activity.shownView().findViewById<Button>(R.id.form_submit).performClick()
        activity.onBackPressed()
        activity.supportFragmentManager.executePendingTransactions()
        server.idleUntil { client.getAsJsonArray("form_answers")?.size() == 1 }
        // its answer reaches the form left (TestServer waits for it)
    }

    @Test
    fun readsTheInstructionsOfAnAssessmentShownFromAnEvent() {
        // Fetches an assessment straight from the API and shows it as the modal tagged
        // "assessment". Its instructions open an alert titled with the assessment's name.
        val assessment = taldarel.networking.NetworkProvider.ptdApi().getAssessments(1, 2).execute().body()!![0]
        coordinator.showAssessment(assessment)
        idle()
        val modal = activity.supportFragmentManager.findFragmentByTag("assessment") as AssessmentFragment

        modal.requireView().findViewById<View>(R.id.assessment_instructions).performClick()
        idle()

        assertEquals("Fitness Assessment", dialog()!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertTrue(dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Warm up for five minutes"))
    }

    @Test
    fun opensTheAttachmentsOfAnAssessment() {
        val fragment = openAssessment()

        // The attachments alert lists the files by name. Clicking row 0 leaves the app with
        // ACTION_VIEW on the PDF URL.
        fragment.requireView().findViewById<View>(R.id.assessment_attachments).performClick()
        idle()
        assertEquals("Push-up Demo", (dialog() as AlertDialog).listView.adapter.getItem(1))
        (dialog() as AlertDialog).listView.performItemClick(null, 0, 0)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/test-guide.pdf", intent.dataString)
    }

    @Test
    fun recordsAndUploadsAnAssessmentTestVideo() {
        // Camera and audio permissions are granted, and a camcorder profile is registered, so the
        // recording fragment can set up under Robolectric.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 1280, 720, 3, 128000, 48000, 1))
        val fragment = openAssessment()
        // The page's recordVideo message opens AssessmentVideoFragment, tagged assessmentVideo, in
        // the Recording state.
        bridge(fragment, """{"event": "recordVideo", "testId": "1", "sheetId": "2"}""")
        val recorder = activity.supportFragmentManager.findFragmentByTag("assessmentVideo") as AssessmentVideoFragment
        assertEquals(VideoRecordFragment.ViewState.Recording, recorder.viewState)

        recorder.recordButton.performClick()
        // Nothing records under Robolectric, so bytes are written to the path the fragment will
        // play and upload.
        File(recorder.getNextVideoAbsolutePath()!!).writeBytes(ByteArray(64) { it.toByte() }) // what the camera records
        recorder.recordButton.performClick()
        assertEquals(VideoRecordFragment.ViewState.Playing, recorder.viewState)
        // Playback completion is fired by hand, and it is that event which shows the upload
        // button.
        shadowOf(recorder.videoPlayer).onCompletionListener.onCompletion(null)
        assertEquals(View.VISIBLE, recorder.uploadButton.visibility)
        recorder.uploadButton.performClick()

        // Waits until the fragment is removed after the upload. The server's second record sheet
        // then holds an .mp4 name for test 1.
        server.idleUntil { recorder.isRemoving || !recorder.isAdded }
        val sheet = client.getAsJsonArray("assessments")[0].asJsonObject.getAsJsonArray("record_sheets")[1].asJsonObject
        assertTrue(sheet.getAsJsonObject("videos")["1"].asString.endsWith(".mp4"))
    }

    @Test
    fun failedLoadsOfferARetryAndEmptyListsSaySo() {
        // the server refuses: the client is no longer the trainer's
        val me = server.server.users().first { it["id"].asInt == 2 }
        // Keeps the user's trainers so they can be restored. An empty list makes the server refuse
        // the forms request with an Error alert.
        val trainers = me.remove("trainers")
        me.add("trainers", JsonParser.parseString("[]"))
        openFromTheMenu("Forms")
        val error = server.errorDialog()
        assertEquals("Error", shadowOf(error).title)

        // With trainers restored and no forms, the retry button leads to the "No forms" empty
        // state.
        me.add("trainers", trainers)
        client.add("forms", JsonParser.parseString("[]"))
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        server.idleUntil { activity.shownView().findViewById<View>(R.id.item_list_empty).visibility == View.VISIBLE }
        assertEquals("No forms", activity.shownView().findViewById<TextView>(R.id.item_list_empty).text)

        // Emptying assessments and going back to the menu gives the same empty state for
        // assessments.
        client.add("assessments", JsonParser.parseString("[]"))
        activity.supportFragmentManager.popBackStackImmediate()
        openFromTheMenu("Assessments")
        server.idleUntil { activity.shownView().findViewById<View>(R.id.item_list_empty).visibility == View.VISIBLE }
        assertEquals("No assessments", activity.shownView().findViewById<TextView>(R.id.item_list_empty).text)
    }
}
