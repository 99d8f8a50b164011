package taldarel.application.workout.card

import android.app.Activity
import android.graphics.Rect
import android.os.Build

/** Keeps the system's back gesture off the screen's edges, so that cards can be swiped there (API 29+). */
object GestureExclusionUtil {

    fun updateGestureExclusion(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val root = activity.window.decorView
        root.post {
            val edge = (32 * root.resources.displayMetrics.density).toInt()
            root.systemGestureExclusionRects = listOf(
                Rect(0, 0, edge, root.height),
                Rect(root.width - edge, 0, root.width, root.height)
            )
        }
    }
}
