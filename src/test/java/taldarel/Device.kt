package taldarel

import android.app.Activity
import android.content.Intent

import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** JUnit rule playing the device's part: starts the launcher activity, then each activity the app starts, as Android
 *  would (the one below stops, a finished one is destroyed); all are destroyed when the test ends. */
class Device : ExternalResource() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Bottom to top, in the order they were started, so the last one is always the top activity.
     */
    private val running = mutableListOf<ActivityController<out Activity>>()
    val top: Activity get() = running.last().get()

    fun launch(): Activity {
        app.startActivity(Intent(app, InitialActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return follow()
    }

    /** Starts what the app has asked to start (an intent for another app is left for the test); returns the top activity. */
    fun follow(): Activity {
        while (true) {
            // Finished activities are closed first, so `top` is never one that is finishing.
            running.filter { it.get().isFinishing }.forEach { close(it) }
            // Only peeked at first: an intent with no component (another app's) stays queued for
            // the test, and the loop ends there.
            val intent = shadowOf(app).peekNextStartedActivity()?.takeIf { it.component != null } ?: return top
            shadowOf(app).nextStartedActivity
            // The one below stops before the new one is set up, the order Android uses.
            running.lastOrNull()?.pause()?.stop()
            running += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        }
    }

    /** The top activity goes to the background and comes back. */
    fun resume() {
        running.last().pause().stop().restart().start().resume()
    }

    /** The top activity is made again, as after a rotation; returns the new one. */
    fun recreate(): Activity = running.last().recreate().get()

    private fun close(controller: ActivityController<out Activity>) {
        running.remove(controller)
        // A failure to pause or stop is ignored so that destroy still runs.
        runCatching { controller.pause().stop() }
        controller.destroy()
    }

    /**
     * `reversed()` makes a copy, so `close` can remove from `running` while this loops; the top
     * goes first.
     */
    override fun after() = running.reversed().forEach { close(it) }
}
