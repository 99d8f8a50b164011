/*
 * Runs a one-second tick on the main thread that lowers remaining and reports it through onTick.
 * It speaks the last three seconds and "Time's up", then stops and rewinds to countdownTime.
 * Setting countdownTime rewinds and reports at once. No code here reads hrs, mins or secs.
 */
package taldarel.application.workout.timer

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Counts down from the time set (hrs, mins, secs); says the last seconds and the end. */
class WorkoutTimerCountdownViewModel(
    val context: Context,
    private val onTick: (Int) -> Unit,
    private val onFinish: () -> Unit,
    private val speak: (String) -> Unit
) : ViewModel() {

    private val handler = Handler(Looper.getMainLooper())

    var hrs = 0
    var mins = 0
    var secs = 0

    // the length set, in seconds
    var countdownTime = 0
        set(value) {
            field = value
            // Changing the length during a run restarts the count from the new value without
            // stopping the tick.
            remaining = value
            onTick(value)
        }

    private var remaining = 0

    private val _isRunning = MutableLiveData(false)
    val isRunning: LiveData<Boolean> = _isRunning

    private val tick = object : Runnable {
        override fun run() {
            remaining -= 1
            onTick(remaining)
            when {
                remaining <= 0 -> {
                    speak("Time's up")
                    _isRunning.value = false
                    // Rewound before onFinish, so the next start counts the full length again.
                    remaining = countdownTime
                    onFinish()
                }
                else -> {
                    if (remaining <= 3) speak(remaining.toString())
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }

    fun setIsRunning(running: Boolean) {
        // Clearing any pending tick first keeps a second start from posting a second tick.
        handler.removeCallbacks(tick)
        // A finished or zero-length countdown will not start, and isRunning stays false.
        if (running && remaining > 0) handler.postDelayed(tick, 1000)
        _isRunning.value = running && remaining > 0
    }

    fun reset() {
        setIsRunning(false)
        remaining = countdownTime
        onTick(remaining)
    }
}
