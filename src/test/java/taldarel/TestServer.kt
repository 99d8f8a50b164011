package taldarel

import android.os.Looper
import java.io.File
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.server.PtdServer
import taldarel.coordinators.CoachingCoordinator
import taldarel.coordinators.DashboardCoordinator
import taldarel.coordinators.MessengerCoordinator
import taldarel.coordinators.ProgramsCoordinator
import taldarel.coordinators.ScheduleCoordinator
import taldarel.coordinators.TrackingCoordinator
import taldarel.coordinators.TrainerDashboardCoordinator
import taldarel.coordinators.WorkoutCoordinator
import taldarel.networking.NetworkProvider
import taldarel.shared.helpers.RateLimiter
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

/** JUnit rule: the stand-in server (stubs/server) on 127.0.0.1, a free port, for each test; the app points at it. */
class TestServer(private val data: String = "stubs/server/sample-data.json") : ExternalResource() {
    lateinit var server: PtdServer

    override fun before() {
        server = PtdServer(File(data)).start()
        // The port is different for each test, so the app is given the new URL before it makes any
        // request.
        System.setProperty("ptd.server.url", server.url)
        // what the app keeps for its lifetime: each test is a new start of the app
        RateLimiter.resetAll()
        // FileProvider keeps each authority's roots (an earlier test's files folder) for the process
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // These coordinators keep ViewModels in static fields. Clearing them makes each test build
        // fresh ones instead of getting an earlier test's data.
        listOf(CoachingCoordinator, DashboardCoordinator, MessengerCoordinator, ProgramsCoordinator, ScheduleCoordinator,
            TrackingCoordinator, TrainerDashboardCoordinator, WorkoutCoordinator).forEach { coordinator ->
            coordinator.javaClass.declaredFields.filter { ViewModel::class.java.isAssignableFrom(it.type) }
                .forEach { ReflectionHelpers.setStaticField(it, null) }
        }
    }

    override fun after() {
        // the answers still to come reach this test's screens, not the next test's
        val client = ReflectionHelpers.getStaticField<Lazy<OkHttpClient>>(NetworkProvider::class.java, "client\$delegate").value
        // Waits both for calls still in flight and for their callbacks on the main looper, before
        // the server stops under them.
        idleUntil { client.dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
        server.stop()
    }

    /** A session as the login leaves it: token, current user, first trainer. */
    fun signIn(username: String, password: String) {
        val api = NetworkProvider.ptdApi()
        JWTToken(App.appContext).token = api.login(username, password, "com.sampledev.sampleapp").execute().body()!!.token
        UserPreferences().currentUser = api.getUserProfile().execute().body()
        // `first()` throws if the user has no trainer. Tests that empty the trainers do so only
        // after this.
        UserPreferences().selectedTrainer = api.getTrainers().execute().body()!!.first()
    }

    /** Runs the main looper, where Retrofit answers, until the condition holds. */
    fun idleUntil(condition: () -> Boolean) {
        // The limit is ten seconds. The 10 ms sleep gives OkHttp's threads time to post their
        // answers to the looper.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met within 10 s")
    }
}
