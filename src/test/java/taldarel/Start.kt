package taldarel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.taldarel.ptd.R

import java.io.File

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The README's start: the app from its launcher activity against the stand-in server with the sample data; prints what
 *  the screen shows and saves it as a PNG. With -Dstart.user and -Dstart.password it signs in through the login screen
 *  and shows the next screen too. Not a test (no *Test name): run with -Dtest=Start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @get:Rule val server = TestServer()
    @get:Rule val device = Device()

    @Test
    fun start() {
        var screen = device.launch()
        show(screen.window.decorView, "start")
        // Without `start.user`, only the first screen is shown.
        val user = System.getProperty("start.user") ?: return

        screen.findViewById<EditText>(R.id.username).setText(user)
        screen.findViewById<EditText>(R.id.password).setText(System.getProperty("start.password", ""))
        screen.findViewById<Button>(R.id.login).performClick()
        // The wait ends either on the next activity or on a dialog, because a trainer's login
        // shows the onboarding instead of leaving the screen.
        server.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || dialogs().isNotEmpty() }
        // a trainer's first login shows the onboarding pages: skip them as the user would
        dialogs().firstOrNull()?.findViewById<Button>(R.id.skip)?.performClick()
        server.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        screen = device.follow()
        // There is no condition to wait for, so about two seconds (50 × 40 ms) of looper runs let
        // the new screen's answers and layout arrive before the capture.
        repeat(50) { shadowOf(screen.mainLooper).idle(); Thread.sleep(40) }
        show(screen.window.decorView, "signed-in")
    }

    private fun dialogs(): List<View> = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun show(root: View, name: String) {
        // 720 × 1280 px is the configured w360dp-h640dp at xhdpi (×2): 360 × 2 = 720 and 640 × 2 =
        // 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        println("---- ${device.top.javaClass.simpleName} ----")
        texts(root).forEach { println(it) }
        // Saved under `target` unless `-Dscreenshot.dir` is given.
        val png = File(System.getProperty("screenshot.dir", "target"), "$name.png")
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(saved $png)")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view prints nothing, and neither does anything inside it.
        !view.isShown -> listOf()
        // EditText and Button are tested before TextView because both extend it. An empty field
        // prints its hint.
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is Button -> listOf("(${view.text})")
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
