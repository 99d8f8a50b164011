/*
 * Counts elapsed seconds with a repeating one-second tick on the main thread. Pausing keeps the
 * count and resuming continues it, while reset stops the tick, zeroes the count and reports 0.
 */
package taldarel.application.workout.timer

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Counts seconds up while running; each second goes to onTick. */
class WorkoutTimerStopwatchViewModel(private val onTick: (Int) -> Unit) : ViewModel() {

    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0

    private val _isRunning = MutableLiveData(false)
    val isRunning: LiveData<Boolean> = _isRunning

    private val tick = object : Runnable {
        override fun run() {
            seconds += 1
            onTick(seconds)
            handler.postDelayed(this, 1000)
        }
    }

    fun setIsRunning(running: Boolean) {
        // Clearing any pending tick first keeps repeated starts from doubling the rate.
        handler.removeCallbacks(tick)
        // The first tick comes a full second after each start, so the part of a second run before
        // a pause is lost.
        if (running) handler.postDelayed(tick, 1000)
        _isRunning.value = running
    }

    fun reset() {
        setIsRunning(false)
        seconds = 0
        onTick(seconds)
    }
}
