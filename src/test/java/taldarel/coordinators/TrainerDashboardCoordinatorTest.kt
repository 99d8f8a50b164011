/*
 * Checks the trainer's home screen after signing in as a trainer through TestServer and launching
 * through the Device rule. Each section button is tapped and the navigation controller's current
 * destination checked, with navigateUp returning between them. A second test picks a client, waits
 * out the interlude and follows the MainActivity it starts, which then shows that client.
 */
package taldarel.coordinators

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import taldarel.Device
import taldarel.TestServer
import taldarel.idle
import taldarel.tap
import taldarel.texts
import taldarel.application.dashboard.trainer.TrainerDashboardActivity
import taldarel.application.main.MainActivity
import taldarel.application.onboarding.trainer.OnboardingTrainerFragment
import taldarel.application.settings.menu.SettingsMenuFragment
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class TrainerDashboardCoordinatorTest {
    @get:Rule val server = TestServer()
    @get:Rule val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: TrainerDashboardActivity

    private fun launchAsTara() {
        server.signIn("trainer@example.com", "trainer123")
        // The cast fails if the launch does not land on the trainer dashboard.
        home = device.launch() as TrainerDashboardActivity
        idle()
    }

    /**
     * Id of the current navigation destination; !! throws if none is set.
     */
    private fun destination() = home.findNavController(R.id.nav_host_fragment_content_trainer_dashboard).currentDestination!!.id
    private fun back() {
        home.findNavController(R.id.nav_host_fragment_content_trainer_dashboard).navigateUp()
        idle()
    }

    @Test
    fun theTrainerHomeShowsTheTrainerAndLeadsToEachSection() {
        launchAsTara()
        assertEquals("Tara Stone", home.findViewById<TextView>(R.id.trainer_name).text)
        // The unread badge fills only after a server answer, so the test waits for it to become
        // visible.
        server.idleUntil { home.findViewById<View>(R.id.msg_badge).visibility == View.VISIBLE }
        assertEquals("1", home.findViewById<TextView>(R.id.msg_badge).text)

        tap(home.findViewById(R.id.trainer_messenger))
        assertEquals(R.id.MessengerChannels, destination())
        back()

        tap(home.findViewById(R.id.trainer_admin_switch))
        assertEquals(R.id.AdminSwitch, destination())
        tap(home.findViewById(R.id.open_admin))
        // The browser intent arrives only after a wait. It is an ACTION_VIEW of the server's admin
        // page carrying a token, and the button stays visible afterwards.
        server.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val site = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertTrue(site.dataString!!.startsWith("${server.server.url}admin?token="))
        assertEquals(View.VISIBLE, home.findViewById<Button>(R.id.open_admin).visibility)
        back()

        tap(home.findViewById(R.id.trainer_profile_image))
        assertTrue(home.supportFragmentManager.findFragmentByTag("settingsMenu") is SettingsMenuFragment)
        tap(home.findViewById(R.id.about))
        // Tapping about in the settings menu adds the onboarding fragment under the tag onboaring.
        assertTrue(home.supportFragmentManager.findFragmentByTag("onboaring") is OnboardingTrainerFragment)
    }

    @Test
    fun viewsTheAppAsAClientThroughTheInterlude() {
        launchAsTara()
        tap(home.findViewById(R.id.trainer_client_select))
        assertEquals(R.id.ClientSelect, destination())
        val clients = home.findViewById<RecyclerView>(R.id.client_list)
        server.idleUntil { "Chris Miller" in texts(clients, R.id.user_name) }
        tap(clients, "Chris Miller")
        assertEquals(R.id.ClientSelectInterlude, destination())
        assertEquals("Chris Miller", home.findViewById<TextView>(R.id.interlude_client_name).text)

        // Advancing the main looper by 1.5 seconds lets the interlude move on; device.follow
        // returns the activity it starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500))
        val main = device.follow()
        assertTrue(main is MainActivity)
        // The chosen client's id, 2, is kept in UserPreferences as the client being viewed.
        assertEquals(2, UserPreferences().trainerViewingAsClient!!.id)
        assertEquals("Chris Miller", main.findViewById<TextView>(R.id.current_client_name).text)
    }
}
