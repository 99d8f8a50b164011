/*
 * Runs a work/rest cycle with a one-second tick on the main thread: each round is work then rest,
 * and after the last round's work it finishes without rest. The settings are LiveData (30 s work,
 * 10 s rest, 3 rounds by default) and are read fresh at each phase. round 0 means not started;
 * startPhase sets the phase, speaks, reports and schedules the next tick.
 */
package taldarel.application.workout.timer

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Rounds of work then rest, repeated reps times. Each second goes to onTick with whether it is a rest
 * (the title reads "Rest" when it is), the round, the seconds left of the phase and the number of rounds.
 */
class WorkoutTimerIntervalsViewModel(
    val context: Context,
    private val onTick: (isRest: Boolean, round: Int, time: Int, max: Int) -> Unit,
    private val onFinish: () -> Unit,
    private val speak: (String) -> Unit
) : ViewModel() {

    private val handler = Handler(Looper.getMainLooper())

    private val _workMins = MutableLiveData(0)
    val workMins: LiveData<Int> = _workMins
    private val _workSecs = MutableLiveData(30)
    val workSecs: LiveData<Int> = _workSecs
    private val _restMins = MutableLiveData(0)
    val restMins: LiveData<Int> = _restMins
    private val _restSecs = MutableLiveData(10)
    val restSecs: LiveData<Int> = _restSecs
    private val _reps = MutableLiveData(3)
    val reps: LiveData<Int> = _reps

    private val _isRunning = MutableLiveData(false)
    val isRunning: LiveData<Boolean> = _isRunning

    private var round = 0
    private var isRest = false
    private var remaining = 0

    /**
     * Computed on each read, so a changed setting applies from the next phase on.
     */
    private val workTime get() = (_workMins.value ?: 0) * 60 + (_workSecs.value ?: 0)
    private val restTime get() = (_restMins.value ?: 0) * 60 + (_restSecs.value ?: 0)

    private val tick = object : Runnable {
        override fun run() {
            remaining -= 1
            // The final second of a phase is not reported as 0; the next phase's first report
            // replaces it.
            if (remaining > 0) {
                onTick(isRest, round, remaining, _reps.value ?: 0)
                handler.postDelayed(this, 1000)
                return
            }
            when {
                // Rest follows work only when there is rest time and rounds remain. With the
                // defaults the cycle runs work 1, rest 1, work 2, rest 2, work 3, then finishes: 3
                // × 30 + 2 × 10 = 110 seconds.
                !isRest && restTime > 0 && round < (_reps.value ?: 0) -> startPhase(true, round)
                // After rest, or after work when rest is zero, the next round's work begins.
                round < (_reps.value ?: 0) -> startPhase(false, round + 1)
                else -> {
                    onTick(isRest, round, 0, _reps.value ?: 0)
                    speak("Finished")
                    _isRunning.value = false
                    // round 0 makes the next start begin again at work round 1.
                    round = 0
                    onFinish()
                }
            }
        }
    }

    private fun startPhase(rest: Boolean, round: Int) {
        isRest = rest
        this.round = round
        remaining = if (rest) restTime else workTime
        speak(if (rest) "Rest" else "Work")
        onTick(isRest, round, remaining, _reps.value ?: 0)
        // Posted rather than run, so the first decrement comes a second after the phase begins.
        handler.postDelayed(tick, 1000)
    }

    fun setWorkMins(value: Int) { _workMins.value = value }
    fun setWorkSecs(value: Int) { _workSecs.value = value }
    fun setRestMins(value: Int) { _restMins.value = value }
    fun setRestSecs(value: Int) { _restSecs.value = value }
    fun setReps(value: Int) { _reps.value = value }

    fun setIsRunning(running: Boolean) {
        handler.removeCallbacks(tick)
        // Needs work time and at least one round; rest may be zero.
        val canRun = running && workTime > 0 && (_reps.value ?: 0) > 0
        _isRunning.value = canRun
        if (!canRun) return
        // A paused run resumes the current phase from its remaining seconds; only a fresh start
        // calls startPhase.
        if (round == 0) startPhase(false, 1) else handler.postDelayed(tick, 1000)
    }

    fun reset() {
        setIsRunning(false)
        round = 0
        isRest = false
        // Reports the start state (work, round 1, the full work time) without setting remaining;
        // because round is 0, the next start sets it through startPhase.
        onTick(false, 1, workTime, _reps.value ?: 0)
    }
}
