/*
 * Drives a three-mode workout clock (stopwatch, countdown, intervals) and exposes the displayed
 * time, title and running flag as LiveData. Each mode lives in its own sub-model, which reports
 * ticks back through updateTime. The countdown and interval models can also clear the running flag
 * and speak text through the shared TextToSpeech engine. Switching viewState stops the current
 * mode and restores the last time shown for the new one. Every start, stop or reset goes to
 * whichever mode is active.
 */
package taldarel.application.workout.timer

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.Locale

import taldarel.shared.helpers.intervalFormat
import taldarel.shared.helpers.stopwatchFormat
import taldarel.shared.helpers.timerFormat

class WorkoutTimerViewModel(val context: Context) : ViewModel(), TextToSpeech.OnInitListener {

    enum class ViewState {
        Stopwatch,
        Timer,
        Intervals
    }

    val stopwatch = WorkoutTimerStopwatchViewModel { x -> updateTime(x) }

    /**
     * The speak lambda reads tts only when it is invoked, so it can be built here even though tts
     * is initialised further down.
     */
    val countdown = WorkoutTimerCountdownViewModel(context, { x -> updateTime(x) }, { _isRunning.value = false }, { text -> tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")})

    /**
     * The title shows phase and round; for example, isRest=false, i=2 and max=8 give "Work 2/8".
     */
    val intervals = WorkoutTimerIntervalsViewModel(context, { isRest, i, time, max ->
        _title.value = "${if (isRest) "Rest" else "Work"} $i/${max}"
        updateTime(time)
    }, { _isRunning.value = false }, { text -> tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")})

    /**
     * Holds the last time each mode reported, so that mode's display can be restored when the user
     * switches back to it.
     */
    private var stopwatchTime = 0
    private var countdownTime = 0
    private var intervalsTime = 0

    private val _time = MutableLiveData<String>()
    val time: LiveData<String> = _time
    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title
    private val _isRunning = MutableLiveData<Boolean>()
    val isRunning: LiveData<Boolean> = _isRunning

    var viewState : ViewState = ViewState.Stopwatch
    set(value) {
        if (field != value) {
            stopTimer()
        }

        field = value

        when (value) {
            ViewState.Stopwatch -> {
                _title.value = "Stopwatch"
                updateTime(stopwatchTime)
            }
            ViewState.Timer -> {
                _title.value = "Timer"
                updateTime(countdownTime)
            }
            ViewState.Intervals -> {
                _title.value = "Intervals"
                updateTime(intervalsTime)
            }
        }
    }

    init {
        // The field already holds Stopwatch, so this skips stopTimer and just fills in the title
        // and a zero time.
        viewState = ViewState.Stopwatch

        _isRunning.value = false
    }

    var tts: TextToSpeech = TextToSpeech(context, this)
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts.setLanguage(Locale.UK)
            if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    /**
     * The current viewState decides which cache and which formatter receive the value, so each
     * tick is filed under whatever mode is active when it arrives.
     */
    fun updateTime(timeInterval: Int) {
        when (viewState) {
            ViewState.Stopwatch -> {
                stopwatchTime = timeInterval
                _time.value = timeInterval.stopwatchFormat()
            }
            ViewState.Timer -> {
                countdownTime = timeInterval
                _time.value = timeInterval.timerFormat()
            }
            ViewState.Intervals -> {
                intervalsTime = timeInterval
                _time.value = timeInterval.intervalFormat()
            }
        }
    }

    fun toggleTimer() {
        // Does nothing until the running flag has been set, which the init block does.
        val value = _isRunning.value ?: return

        when (viewState) {
            ViewState.Stopwatch -> stopwatch.setIsRunning(!value)
            ViewState.Timer -> countdown.setIsRunning(!value)
            ViewState.Intervals -> intervals.setIsRunning(!value)
        }
        _isRunning.value = !value
    }

    fun resetTimer() {
        _isRunning.value = false

        when (viewState) {
            ViewState.Stopwatch -> stopwatch.reset()
            ViewState.Timer -> countdown.reset()
            ViewState.Intervals -> intervals.reset()
        }
    }

    fun stopTimer() {
        _isRunning.value = false

        when (viewState) {
            ViewState.Stopwatch -> stopwatch.setIsRunning(false)
            ViewState.Timer -> countdown.setIsRunning(false)
            ViewState.Intervals -> intervals.setIsRunning(false)
        }
    }
}
