/*
 * Robolectric tests of start-up routing and session handling, run against the TestServer and
 * Device rules. Each test prepares a session or server data, launches through device.launch or
 * device.follow, and waits with server.idleUntil for the screen or stored state it checks. The
 * tests cover where each kind of session lands, the login flow, programs reloaded for a second
 * person, a push notification, lost access, a removed trainer and an unknown token.
 */
package taldarel

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.taldarel.ptd.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import taldarel.application.authentication.AuthenticationActivity
import taldarel.application.dashboard.trainer.TrainerDashboardActivity
import taldarel.application.main.MainActivity
import taldarel.application.settings.trainerSelect.TrainerSelectFragment
import taldarel.networking.NetworkProvider
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class InitialActivityTest {
    /**
     * TestServer is declared before Device, so JUnit wraps the Device rule inside the TestServer
     * rule.
     */
    @get:Rule val server = TestServer()
    @get:Rule val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun routesByTheSession() {
        // With no session, the launch ends at the login screen. Each later sign-in changes where
        // the same launch goes.
        assertTrue(device.launch() is AuthenticationActivity)
        server.signIn("client@example.com", "client123")
        assertTrue(device.launch() is MainActivity)
        server.signIn("trainer@example.com", "trainer123")
        assertTrue(device.launch() is TrainerDashboardActivity)
        // A trainer viewing as client 2 is routed like a client.
        UserPreferences().trainerViewingAsClient = NetworkProvider.ptdApi().getClients(1).execute().body()!!.first { it.id == 2 }
        assertTrue(device.launch() is MainActivity)
    }

    @Test
    fun logsInThroughTheLoginScreenAndComesBackThroughInitialActivity() {
        val login = device.launch()
        login.findViewById<EditText>(R.id.username).setText("client@example.com")
        login.findViewById<EditText>(R.id.password).setText("client123")
        login.findViewById<Button>(R.id.login).performClick()
        // The login screen hands off to InitialActivity rather than going straight to the main
        // screen. The test waits for that start request before following it.
        server.idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == InitialActivity::class.java.name }

        val main = device.follow()
        assertTrue(main is MainActivity)
        server.idleUntil { main.findViewById<TextView>(R.id.dashboard_username).text == "Chris" }
        // Signing in through the login screen also stores trainer 1 as the selected trainer.
        assertEquals(1, UserPreferences().selectedTrainer!!.id)
    }

    @Test
    fun theProgramsTabShowsThoseOfThePersonTheAppStartedFor() {
        // Selects the programs tab and returns the titles of the programs listed there.
        fun programs(person: Activity): List<String> {
            person.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_programs
            idle()
            return texts(person.findViewById(R.id.programs_list), R.id.workout_item_title)
        }
        server.signIn("client@example.com", "client123")
        val chris = device.launch()
        // Waits until Chris's two programs appear.
        server.idleUntil { programs(chris).size == 2 }

        // within five minutes, the app starts again for Sam, who has none
        server.signIn("sam@example.com", "sam123")
        val sam = device.launch()
        // Passes only when the list is empty and the empty view is visible, so Chris's programs
        // were not carried over to Sam.
        server.idleUntil { programs(sam).isEmpty() && sam.findViewById<View>(R.id.no_results).isShown }
    }

    @Test
    fun aPushShowsANotificationThatOpensTheApp() {
        // A push arrives as a broadcast carrying title and text extras.
        app.sendBroadcast(Intent("pushy.me").putExtra("title", "Tara Stone").putExtra("text", "Nice work today"))
        idle()

        // single fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Tara Stone", shadowOf(notification).contentTitle)
        assertEquals("Nice work today", shadowOf(notification).contentText)
        // The notification's tap intent targets MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun theRefreshOnResumeLeadsToNoAccessToTrainerSelectionOrToTheLogin() {
        // every trainer turned the client's access off: the no-access screen, whose button logs out
        server.signIn("client@example.com", "client123")
        // The server's user data is changed after sign-in, so the app finds out only when it
        // refreshes.
        server.server.users()[1].add("trainers", JsonArray())
        val chris = device.launch() as MainActivity
        server.idleUntil { chris.dialog("NoAccessClient") != null }
        // The logout button sends the app back to the login screen.
        tap(chris.dialog("NoAccessClient")!!.findViewById(R.id.no_access_logout))
        assertTrue(device.follow() is AuthenticationActivity)
        // Logging out also clears the stored token.
        assertNull(JWTToken(app).token)

        // the selected trainer is gone: the client picks one of the others and the app starts again for them
        server.signIn("sam@example.com", "sam123")
        // Removing Sam's first trainer leaves the stored selection pointing at a trainer Sam no
        // longer has.
        server.server.users()[2].getAsJsonArray("trainers").remove(0)
        val sam = device.launch() as MainActivity
        // Waits until the trainer picker has its view before tapping in it.
        server.idleUntil { sam.supportFragmentManager.fragments.any { it is TrainerSelectFragment && it.view != null } }
        val trainers = sam.supportFragmentManager.fragments.filterIsInstance<TrainerSelectFragment>().first().requireView()
        tap(trainers.findViewById<RecyclerView>(R.id.trainers_list_view), "Alex Reed")
        assertTrue(device.follow() is MainActivity)
        // Picking Alex Reed stores trainer 4 as the selection.
        assertEquals(4, UserPreferences().selectedTrainer!!.id)

        // a session the server no longer knows logs out
        JWTToken(app).token = "expired"
        // Going to the background and coming back triggers the refresh. With a token the server
        // does not know, the refresh asks to start the login screen.
        device.resume()
        server.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(device.follow() is AuthenticationActivity)
    }
}
