/*
 * Robolectric tests drive SettingsCoordinator in a bare AppCompatActivity and check the settings
 * dialog, the profile photo flow, logout, feedback and the trainer's view against a TestServer.
 * setUp records the action of each didLogout or userProfileUpdated broadcast in broadcasts, and
 * settings opens the dialog tagged settingsMenu for a test to read. Each test signs in first, then
 * checks its results in UserPreferences, the stored JWTToken, the server's user with id 2 and the
 * broadcast list. Failures are forced by storing a token the server refuses, and a test then
 * restores the real one and retries.
 */
package taldarel.coordinators

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.taldarel.ptd.R

import java.io.ByteArrayInputStream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import taldarel.App
import taldarel.TestServer
import taldarel.alert
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.model.User
import taldarel.shared.ui.ErrorType
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class SettingsCoordinatorTest {
    @get:Rule val server = TestServer()
    private lateinit var activity: AppCompatActivity
    private val broadcasts = mutableListOf<String>()
    /**
     * Getters: every use builds a new UserPreferences or looks user 2 up again, so each read sees
     * the latest stored values.
     */
    private val prefs get() = UserPreferences()
    private val me get() = server.server.users().first { it["id"].asInt == 2 }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts.add(intent.action!!) }
        }
        // One filter carries both actions; only the action string is kept, so checks compare lists
        // of action names.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, IntentFilter("didLogout").apply { addAction("userProfileUpdated") })
        // setUp does not sign in, so each test signs in as the account it needs before opening
        // settings.
        SettingsCoordinator.start(activity)
    }

    /**
     * The trainer flag is passed on to showSettings, and the dialog must exist once idle has run.
     */
    private fun settings(trainer: Boolean = false): View {
        SettingsCoordinator.showSettings(trainer)
        idle()
        return activity.dialog("settingsMenu")!!
    }
    private fun <T : View> View.at(id: Int): T = findViewById(id)

    @Test
    fun showsTheUserAndKeepsTheReminderSettings() {
        server.signIn("client@example.com", "client123")
        val view = settings()
        assertEquals("Chris Miller", view.at<TextView>(R.id.settings_name).text)
        assertEquals("client@example.com", view.at<TextView>(R.id.settings_email).text)
        assertEquals(View.GONE, view.at<View>(R.id.contentBlocker).visibility)

        // The schedule switch starts checked, and one click stores false in scheduleEvents.
        assertTrue(view.at<Switch>(R.id.schedule_switch).isChecked)
        view.at<Switch>(R.id.schedule_switch).performClick()
        assertFalse(prefs.scheduleEvents)

        assertEquals("At time of event", view.at<TextView>(R.id.alert_selected).text)
        view.at<View>(R.id.alert_container).performClick()
        idle()
        val choices = (dialog() as androidx.appcompat.app.AlertDialog).listView
        // Item 2 of the chooser is 30 minutes before, and it is stored as its index, 2.
        choices.performItemClick(choices.getChildAt(2), 2, 2)
        idle()
        assertEquals("30 minutes before", view.at<TextView>(R.id.alert_selected).text)
        assertEquals(2, prefs.scheduleEventTime)

        // the rating row asks Play for its review flow, which cannot run here: the failure is only logged
        view.at<View>(R.id.appRating).performClick()
        server.idleUntil { ShadowLog.getLogsForTag("app rating").isNotEmpty() }
    }

    @Test
    fun changesTheProfilePhotoByCameraOrLibrary() {
        server.signIn("client@example.com", "client123")
        // Both permissions are granted, so picking an option starts its activity directly;
        // asksForTheCameraAndThePhotosTheFirstTime covers the denied case.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val view = settings()

        view.at<View>(R.id.profile_image).performClick()
        alert().listView.performItemClick(null, 0, 0)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The camera result carries a 4x4 bitmap as data; after the upload the stored user's image
        // equals the server's profile_image, and one userProfileUpdated is broadcast.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        server.idleUntil { prefs.currentUser.profile_image != null }
        assertEquals(me["profile_image"].asString, prefs.currentUser.profile_image)
        assertEquals(listOf("userProfileUpdated"), broadcasts)

        // from the library, while the server refuses the upload: nothing changes
        val before = prefs.currentUser.profile_image
        // With this token the library upload is refused, so the saving error shows, both images
        // keep their earlier value and no second broadcast arrives.
        JWTToken(App.appContext).token = "expired"
        view.at<View>(R.id.profile_image).performClick()
        alert().listView.performItemClick(null, 1, 1)
        val library = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, library.intent.action)
        assertEquals(listOf("image/*"), library.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        val image = Uri.parse("content://media/external/images/1")
        // The shadow resolver has to serve the picked uri, here 16 bytes, for the upload to have
        // something to read.
        shadowOf(activity.contentResolver).registerInputStream(image, ByteArrayInputStream(ByteArray(16)))
        shadowOf(activity).receiveResult(library.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(ErrorType.Saving.label, shadowOf(server.errorDialog()).message)
        assertEquals(before, prefs.currentUser.profile_image)
        assertEquals(before, me["profile_image"].asString)
        assertEquals(1, broadcasts.size)
    }

    @Test
    fun asksForTheCameraAndThePhotosTheFirstTime() {
        server.signIn("client@example.com", "client123")
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val view = settings()
        // Option 0 needs CAMERA and option 1 needs READ_MEDIA_IMAGES; with both denied, picking an
        // option requests only its own permission.
        for ((option, permission) in listOf(0 to Manifest.permission.CAMERA, 1 to Manifest.permission.READ_MEDIA_IMAGES)) {
            view.at<View>(R.id.profile_image).performClick()
            alert().listView.performItemClick(null, option, option.toLong())
            idle()
            assertEquals(listOf(permission), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
        }
    }

    @Test
    fun logsOut() {
        server.signIn("client@example.com", "client123")
        settings().at<Button>(R.id.log_out_btn).performClick()
        idle()

        // Logging out clears both the token and the current user and broadcasts didLogout exactly
        // once.
        assertNull(JWTToken(App.appContext).token)
        assertNull(prefs.currentUser)
        assertEquals(listOf("didLogout"), broadcasts)
    }

    @Test
    fun sendsFeedbackAndRetriesWhenItFails() {
        server.signIn("client@example.com", "client123")
        val token = JWTToken(App.appContext).token
        settings().at<View>(R.id.feedback_container).performClick()
        idle()
        val feedback = activity.dialog("appFeedback")!!
        assertEquals("Feedback", feedback.at<Toolbar>(R.id.toolbar).title)
        feedback.at<TextInputEditText>(R.id.feedback_input).setText("More stretching videos please")

        // The refused token makes submit fail with an Error alert; restoring the saved token and
        // pressing its positive button sends the feedback again.
        JWTToken(App.appContext).token = "expired"
        feedback.at<Button>(R.id.add_feedback_submit).performClick()
        server.idleUntil { dialog() is AlertDialog }
        assertEquals("Error", shadowOf(alert()).title)

        JWTToken(App.appContext).token = token
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        server.idleUntil { feedback.at<View>(R.id.feedback_complete).isShown }
        // The text is stored as the first entry of user 2's app_feedback, and clicking
        // feedback_complete closes the appFeedback dialog.
        val sent = me.getAsJsonArray("app_feedback")[0].asJsonObject
        assertEquals("More stretching videos please", sent["feedback"].asString)
        feedback.at<Button>(R.id.feedback_complete).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("appFeedback"))
    }

    @Test
    fun aTrainerSeesTheirOwnSettingsOrTheViewedClientsBlocked() {
        server.signIn("trainer@example.com", "trainer123")
        val own = settings(trainer = true)
        assertEquals("Tara Stone", own.at<TextView>(R.id.settings_name).text)
        // A trainer's own settings hide settingsPanel; popping the back stack closes the dialog
        // before the next one is opened.
        assertEquals(View.GONE, own.at<View>(R.id.settingsPanel).visibility)
        activity.supportFragmentManager.popBackStackImmediate()

        // With trainerViewingAsClient set to user 2, settings shows that client with
        // contentBlocker visible, and tapping disabledAlert opens the trainerIntro dialog.
        prefs.trainerViewingAsClient = Gson().fromJson(me, User::class.java)
        val viewed = settings()
        assertEquals("Chris Miller", viewed.at<TextView>(R.id.settings_name).text)
        assertEquals(View.VISIBLE, viewed.at<View>(R.id.contentBlocker).visibility)
        viewed.at<View>(R.id.disabledAlert).performClick()
        idle()
        assertEquals("Trainer Mode", activity.dialog("trainerIntro")!!.at<TextView>(R.id.trainer_intro_heading).text)
    }
}
