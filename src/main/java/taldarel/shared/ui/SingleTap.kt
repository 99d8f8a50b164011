package taldarel.shared.ui

import android.os.SystemClock
import android.view.View

/** A click listener that ignores the taps that follow the first one within a second. */
fun View.setSingleTapOnClickListener(action: (View) -> Unit) {
    var lastTap: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastTap?.let { now - it < 1000 } == true) return@setOnClickListener
        lastTap = now
        action(view)
    }
}
