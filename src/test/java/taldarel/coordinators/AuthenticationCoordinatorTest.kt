package taldarel.coordinators

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.taldarel.ptd.R

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import taldarel.App
import taldarel.TestServer
import taldarel.application.settings.clientSelect.ClientSelectFragment
import taldarel.application.settings.trainerSelect.TrainerSelectFragment
import taldarel.model.Trainer
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class AuthenticationCoordinatorTest {
    @get:Rule val server = TestServer()
    private lateinit var activity: AppCompatActivity
    private var completed = 0
    private val prefs get() = UserPreferences()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_authentication)
        AuthenticationCoordinator.loginComplete = { completed++ }
        AuthenticationCoordinator.start(activity)
        idle()
    }

    private fun idle() = shadowOf(activity.mainLooper).idle()
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    private inline fun <reified T> shown(): T = activity.supportFragmentManager.fragments.filterIsInstance<T>().first()
    private fun user(name: String) = server.server.users().first { it["username"].asString == name }
    private fun error() = ShadowDialog.getLatestDialog() as? AlertDialog

    private fun login(username: String, password: String) {
        view<EditText>(R.id.username).setText(username)
        view<EditText>(R.id.password).setText(password)
        view<Button>(R.id.login).performClick()
    }

    private fun rows(list: RecyclerView): List<String> {
        idle()
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.user_name).text.toString() }
    }

    @Test
    fun logsInAClientWithOneTrainer() {
        login("client@example.com", "client123")
        server.idleUntil { completed == 1 }

        assertEquals("client@example.com", prefs.currentUser.email)
        assertEquals(1, prefs.selectedTrainer.id)
        assertEquals(true, JWTToken(App.appContext).token != null)
    }

    @Test
    fun aClientWithTwoTrainersChoosesOne() {
        login("sam@example.com", "sam123")
        server.idleUntil { activity.supportFragmentManager.fragments.any { it is TrainerSelectFragment } }
        val list = shown<TrainerSelectFragment>().requireView().findViewById<RecyclerView>(R.id.trainers_list_view)
        assertEquals(listOf("Tara Stone", "Alex Reed"), rows(list))
        assertEquals(0, completed)

        list.getChildAt(1).performClick()
        idle()
        assertEquals(4, prefs.selectedTrainer.id)
        assertEquals(1, completed)
    }

    @Test
    fun aTrainerIsOnboardedOnLogin() {
        login("trainer@example.com", "trainer123")
        server.idleUntil { dialog("onboaring") != null }
        val onboarding = dialog("onboaring")!!.requireView()
        val next = onboarding.findViewById<Button>(R.id.onboaring_next)
        idle()
        assertEquals("Welcome to your client app", onboarding.findViewById<TextView>(R.id.onboarding_heading).text)
        repeat(4) { next.performClick(); idle() }
        assertEquals(4, onboarding.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertEquals("Let's go", next.text)

        next.performClick()
        server.idleUntil { completed == 1 }
        assertNull(dialog("onboaring"))
        assertEquals(1, prefs.selectedTrainer.id)
    }

    @Test
    fun aTrainerWithoutAccessLogsOut() {
        login("expired@example.com", "expired123")
        server.idleUntil { dialog("onboaring") != null }
        dialog("onboaring")!!.requireView().findViewById<Button>(R.id.skip).performClick()
        server.idleUntil { dialog("NoAccessTrainer") != null }

        dialog("NoAccessTrainer")!!.requireView().findViewById<Button>(R.id.no_access_logout).performClick()
        idle()
        assertNull(dialog("NoAccessTrainer"))
        assertNull(JWTToken(App.appContext).token)
        assertNull(prefs.currentUser)
        assertEquals(0, completed)
    }

    @Test
    fun refusedLoginsShowTheirError() {
        login("client@example.com", "wrong")
        server.idleUntil { error() != null }
        assertEquals("Login Failed", shadowOf(error()).title)
        assertEquals("", view<EditText>(R.id.password).text.toString())
        assertEquals(View.INVISIBLE, view<View>(R.id.loading).visibility)
        error()!!.dismiss()

        // the trainer has turned the client's access off
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1)) // the login button takes one tap a second
        login("lapsed@example.com", "lapsed123")
        server.idleUntil { error()?.isShowing == true }
        assertEquals("Invalid Subscription", shadowOf(error()).title)
        assertEquals(0, completed)
        assertNull(JWTToken(App.appContext).token)
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        view<Button>(R.id.forgotPasswordBtn).performClick()
        idle()
        val screen = dialog("forgotPassword")!!.requireView()
        screen.findViewById<EditText>(R.id.username).setText("nobody@example.com")
        screen.findViewById<Button>(R.id.sendPassword).performClick()
        server.idleUntil { error() != null }
        assertEquals("User not found.", shadowOf(error()).message)

        screen.findViewById<EditText>(R.id.username).setText("client@example.com")
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        screen.findViewById<Button>(R.id.sendPassword).performClick()
        server.idleUntil { screen.findViewById<Toolbar>(R.id.toolbar).title == "Check your mail" }
        assertEquals("We just sent you an email with a link to change your password.", screen.findViewById<TextView>(R.id.intro).text)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.sendPassword).visibility)
        assertEquals(1, user("client@example.com")["password_reset_requests"].asInt)
    }

    @Test
    fun aTrainerChoosesAClientToViewTheAppAs() {
        server.signIn("trainer@example.com", "trainer123")
        prefs.selectedTrainer = Trainer(4, "Alex Reed", null) // not this trainer's account: refused
        AuthenticationCoordinator.showClientSelect()
        server.idleUntil { error() != null }
        assertEquals("Error", shadowOf(error()).title)

        prefs.selectedTrainer = Trainer(1, "Tara Stone", null)
        error()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val select = shown<ClientSelectFragment>().requireView()
        val list = select.findViewById<RecyclerView>(R.id.client_list)
        server.idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Chris Miller", "Sam Lee", "Pat Gray"), rows(list))

        select.findViewById<EditText>(R.id.client_search).setText("sam")
        assertEquals(listOf("Sam Lee"), rows(list))
        list.getChildAt(0).performClick()
        idle()
        assertEquals(3, prefs.trainerViewingAsClient.id)
        assertEquals(1, completed)
    }
}
