/*
 * Drives AuthenticationCoordinator on a bare AppCompatActivity that holds the authentication
 * layout, with logins sent to the TestServer rule's PtdServer and its sample data. Each test types
 * credentials with login(), then loops the main looper through server.idleUntil until the
 * coordinator shows what it should: a trainer list, the onboarding or no-access dialog, or an
 * alert. It then asserts on views, on the stored token and preferences, and on the server's JSON
 * state. setUp replaces loginComplete with a counter, so every failure path can assert that the
 * coordinator never handed over.
 */
package taldarel.coordinators

import android.app.AlertDialog
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.JsonArray
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentForgotPasswordBinding

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import taldarel.App
import taldarel.TestServer
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.tap
import taldarel.texts
import taldarel.application.authentication.AuthenticationActivity
import taldarel.application.onboarding.trainer.OnboardingTrainerFragment
import taldarel.application.settings.trainerSelect.TrainerSelectFragment
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class AuthenticationCoordinatorTest {
    /**
     * Before setUp runs, the rule starts PtdServer on a free port and sets ptd.server.url so the
     * app uses it. After each test it waits until no OkHttp call is running and the main looper is
     * idle, then stops the server.
     */
    @get:Rule val server = TestServer()
    private lateinit var activity: AppCompatActivity
    /**
     * Counts calls of loginComplete. The value 0 means the login never finished; 1 means it
     * finished exactly once.
     */
    private var completed = 0
    /**
     * A getter, so each use builds a fresh UserPreferences after the coordinator has acted, not
     * one made when the test class was built.
     */
    private val prefs get() = UserPreferences()

    @Before
    fun setUp() {
        // A plain AppCompatActivity, not AuthenticationActivity, so the coordinator alone wires
        // the inflated layout. The callback is set before start so that any completion reaches the
        // counter.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_authentication)
        AuthenticationCoordinator.loginComplete = { completed++ }
        AuthenticationCoordinator.start(activity)
        idle()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /**
     * Finds the user's JSON record in the server's state by username; first throws if no user
     * matches. Tests read counters from it and change its fields to alter what the server answers.
     */
    private fun user(name: String) = server.server.users().first { it["username"].asString == name }
    /**
     * The safe cast gives null when dialog() returns nothing or a dialog of another type, so waits
     * on error() wait for an AlertDialog specifically.
     */
    private fun error() = dialog() as? AlertDialog

    /**
     * Only starts the login. The answer arrives later on the main looper, so callers follow with
     * server.idleUntil.
     */
    private fun login(username: String, password: String) {
        view<EditText>(R.id.username).setText(username)
        view<EditText>(R.id.password).setText(password)
        view<Button>(R.id.login).performClick()
    }

    @Test
    fun aClientWithTwoTrainersChoosesOne() {
        // A client with two trainers gets TrainerSelectFragment instead of finishing at once, so
        // completed is still 0 while the list is shown.
        login("sam@example.com", "sam123")
        server.idleUntil { activity.supportFragmentManager.fragments.any { it is TrainerSelectFragment } }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<TrainerSelectFragment>().first().requireView()
            .findViewById<RecyclerView>(R.id.trainers_list_view)
        assertEquals(listOf("Tara Stone", "Alex Reed"), texts(list, R.id.user_name))
        assertEquals(0, completed)

        // Tapping the second entry stores trainer id 4 and completes the login exactly once.
        tap(list, "Alex Reed")
        assertEquals(4, prefs.selectedTrainer.id)
        assertEquals(1, completed)
    }

    @Test
    fun aTrainerIsOnboardedOnLogin() {
        login("trainer@example.com", "trainer123")
        server.idleUntil { activity.dialog("onboaring") != null }
        val onboarding = activity.dialog("onboaring")!!
        val next = onboarding.findViewById<Button>(R.id.onboaring_next)
        // Lets pending main-looper work run before the first page's heading is read.
        idle()
        assertEquals("Welcome to your client app", onboarding.findViewById<TextView>(R.id.onboarding_heading).text)
        // Four taps move the pager from page 0 to page 4, the last one, where the button reads
        // "Let's go". The next tap closes the dialog and completes the login with trainer id 1.
        repeat(4) { next.performClick(); idle() }
        assertEquals(4, onboarding.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertEquals("Let's go", next.text)

        next.performClick()
        server.idleUntil { completed == 1 }
        assertNull(activity.dialog("onboaring"))
        assertEquals(1, prefs.selectedTrainer.id)
    }

    @Test
    fun aTrainerWithoutAccessLogsOut() {
        login("expired@example.com", "expired123")
        server.idleUntil { activity.dialog("onboaring") != null }
        // This trainer is also shown onboarding first. Skipping it leads to the NoAccessTrainer
        // dialog, whose logout clears the token and the current user and never completes.
        activity.dialog("onboaring")!!.findViewById<Button>(R.id.skip).performClick()
        server.idleUntil { activity.dialog("NoAccessTrainer") != null }

        activity.dialog("NoAccessTrainer")!!.findViewById<Button>(R.id.no_access_logout).performClick()
        idle()
        assertNull(activity.dialog("NoAccessTrainer"))
        assertNull(JWTToken(App.appContext).token)
        assertNull(prefs.currentUser)
        assertEquals(0, completed)
    }

    @Test
    fun refusedLoginsShowTheirError() {
        // A refused password shows "Login Failed", empties the password field and hides the
        // spinner.
        login("client@example.com", "wrong")
        server.idleUntil { error() != null }
        assertEquals("Login Failed", shadowOf(error()).title)
        assertEquals("", view<EditText>(R.id.password).text.toString())
        assertEquals(View.INVISIBLE, view<View>(R.id.loading).visibility)
        error()!!.dismiss()

        // the trainer has turned the client's access off
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)) // the login button takes one tap a second
        // The second login is refused for the subscription instead, and it must store no token.
        login("lapsed@example.com", "lapsed123")
        // Checks isShowing rather than non-null, so the alert dismissed above cannot satisfy the
        // wait.
        server.idleUntil { error()?.isShowing == true }
        assertEquals("Invalid Subscription", shadowOf(error()).title)
        assertEquals(0, completed)
        assertNull(JWTToken(App.appContext).token)
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        // First an unknown address gets "User not found.". Then, after waiting out the
        // one-tap-a-second limit, a known address switches the toolbar and intro to the mail-sent
        // text and hides the send button. The server counts one reset request for that user.
        view<Button>(R.id.forgotPasswordBtn).performClick()
        idle()
        val screen = activity.dialog("forgotPassword")!!
        screen.findViewById<EditText>(R.id.username).setText("nobody@example.com")
        screen.findViewById<Button>(R.id.sendPassword).performClick()
        server.idleUntil { error() != null }
        assertEquals("User not found.", shadowOf(error()).message)

        screen.findViewById<EditText>(R.id.username).setText("client@example.com")
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<Button>(R.id.sendPassword).performClick()
        server.idleUntil { screen.findViewById<Toolbar>(R.id.toolbar).title == "Check your mail" }
        assertEquals("We just sent you an email with a link to change your password.", screen.findViewById<TextView>(R.id.intro).text)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.sendPassword).visibility)
        assertEquals(1, user("client@example.com")["password_reset_requests"].asInt)
    }

    @Test
    fun aFailedProfileOrTrainersLoadAfterTheLoginShowsAnError() {
        val chris = user("client@example.com")
        // Replacing first_name with an array makes the profile answer unreadable, so the first
        // login stops at the profile with an Error alert. The spinner is hidden.
        chris.add("first_name", JsonArray()) // a profile the app cannot read
        login("client@example.com", "client123")
        assertEquals("Error", shadowOf(server.errorDialog()).title)
        assertEquals(View.INVISIBLE, view<View>(R.id.loading).visibility)
        error()!!.dismiss()

        chris.addProperty("first_name", "Chris")
        // With the profile repaired, removing trainers makes the trainers request fail instead. It
        // gives the same alert, and completed is still 0.
        chris.remove("trainers") // the server fails on the trainers
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        login("client@example.com", "client123")
        assertEquals("Error", shadowOf(server.errorDialog()).title)
        assertEquals(View.INVISIBLE, view<View>(R.id.loading).visibility)
        assertEquals(0, completed)
    }

    @Test
    fun aResetAnswerAfterTheScreenIsClosedIsLeftAlone() {
        view<Button>(R.id.forgotPasswordBtn).performClick()
        idle()
        val screen = activity.dialog("forgotPassword")!!
        // The loading LiveData is taken from the binding before the dialog goes, so it can still
        // be watched after the screen is closed.
        val loading = DataBindingUtil.getBinding<FragmentForgotPasswordBinding>(screen)!!.viewModel!!.loading
        screen.findViewById<EditText>(R.id.username).setText("client@example.com")
        screen.findViewById<Button>(R.id.sendPassword).performClick()
        (activity.supportFragmentManager.findFragmentByTag("forgotPassword") as DialogFragment).dismiss()
        // Makes the dismissal take effect now, before idleUntil delivers the reset answer. The
        // answer must then land with no screen, still set loading to GONE, and the server must
        // have recorded the request.
        activity.supportFragmentManager.executePendingTransactions()
        server.idleUntil { loading.value == View.GONE }
        assertEquals(1, user("client@example.com")["password_reset_requests"].asInt)
    }

    @Test
    fun theOnboardingAndTheTrainerChoiceCloseThemselvesWhenTheActivityIsMadeAgain() {
        // Uses the real AuthenticationActivity through a controller, so recreate() runs the full
        // lifecycle.
        val controller = Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
        activity = controller.get()
        login("trainer@example.com", "trainer123")
        server.idleUntil { activity.dialog("onboaring") != null }
        // recreate() gives a new instance, and view() reads from activity, so it is reassigned.
        // After recreation the onboarding fragment must be gone.
        activity = controller.recreate().get()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is OnboardingTrainerFragment })

        login("sam@example.com", "sam123")
        server.idleUntil { activity.supportFragmentManager.fragments.any { it is TrainerSelectFragment } }
        // Likewise the trainer list must not come back after recreation, and the login button is
        // visible again for a new attempt.
        activity = controller.recreate().get()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is TrainerSelectFragment })
        assertEquals(View.VISIBLE, view<View>(R.id.login).visibility)
    }
}
