package taldarel

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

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
import taldarel.application.authentication.access.NoAccessClientFragment
import taldarel.application.dashboard.trainer.TrainerDashboardActivity
import taldarel.application.main.MainActivity
import taldarel.application.settings.trainerSelect.TrainerSelectFragment
import taldarel.networking.NetworkProvider
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class InitialActivityTest {
    @get:Rule val server = TestServer()
    @get:Rule val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> FragmentActivity.shown(type: Class<T>): T? = supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()

    @Test
    fun routesByTheSession() {
        assertTrue(device.launch() is AuthenticationActivity)
        server.signIn("client@example.com", "client123")
        assertTrue(device.launch() is MainActivity)
        server.signIn("trainer@example.com", "trainer123")
        assertTrue(device.launch() is TrainerDashboardActivity)
        UserPreferences().trainerViewingAsClient = NetworkProvider.ptdApi().getClients(1).execute().body()!!.first { it.id == 2 }
        assertTrue(device.launch() is MainActivity)
    }

    @Test
    fun logsInThroughTheLoginScreenAndComesBackThroughInitialActivity() {
        val login = device.launch()
        login.findViewById<EditText>(R.id.username).setText("client@example.com")
        login.findViewById<EditText>(R.id.password).setText("client123")
        login.findViewById<Button>(R.id.login).performClick()
        server.idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == InitialActivity::class.java.name }

        val main = device.follow()
        assertTrue(main is MainActivity)
        server.idleUntil { main.findViewById<TextView>(R.id.dashboard_username).text == "Chris" }
    }

    @Test
    fun aPushShowsANotificationThatOpensTheApp() {
        app.sendBroadcast(Intent("pushy.me").putExtra("title", "Tara Stone").putExtra("text", "Nice work today"))
        shadowOf(getMainLooper()).idle()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Tara Stone", shadowOf(notification).contentTitle)
        assertEquals("Nice work today", shadowOf(notification).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun theRefreshOnResumeLeadsToNoAccessToTrainerSelectionOrToTheLogin() {
        // every trainer turned the client's access off: the no-access screen, whose button logs out
        server.signIn("client@example.com", "client123")
        server.server.users()[1].add("trainers", JsonArray())
        val chris = device.launch() as MainActivity
        server.idleUntil { chris.shown(NoAccessClientFragment::class.java)?.view != null }
        chris.shown(NoAccessClientFragment::class.java)!!.requireView().findViewById<Button>(R.id.no_access_logout).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(device.follow() is AuthenticationActivity)
        assertNull(JWTToken(app).token)

        // the selected trainer is gone: the client picks one of the others and the app starts again for them
        server.signIn("sam@example.com", "sam123")
        server.server.users()[2].getAsJsonArray("trainers").remove(0)
        val sam = device.launch() as MainActivity
        server.idleUntil { sam.shown(TrainerSelectFragment::class.java)?.view != null }
        val trainers = sam.shown(TrainerSelectFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.trainers_list_view)
        trainers.measure(0, 0); trainers.layout(0, 0, 1080, 2000)
        trainers.getChildAt(0).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(device.follow() is MainActivity)
        assertEquals(4, UserPreferences().selectedTrainer!!.id)

        // a session the server no longer knows logs out
        JWTToken(app).token = "expired"
        device.resume()
        server.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(device.follow() is AuthenticationActivity)
    }
}
