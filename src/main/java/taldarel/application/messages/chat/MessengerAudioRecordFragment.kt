/*
 * Records microphone audio into a timestamped file, lets the user play it back, and hands the file
 * path to a send callback. Each click handler sets viewState, whose setter redraws the buttons,
 * then drives a MediaRecorder or MediaPlayer. Both share the visualizer and a one-second Timer
 * that feeds the duration label. output holds the path of the latest recording and is what
 * playback and send read. Recording and playback are torn down on cancel, close and view
 * destruction, and a stop that fails drops the sheet back to Ready.
 */
package taldarel.application.messages.chat

import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taldarel.ptd.R

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_messenger_audio_record.*

class MessengerAudioRecordFragment() : BottomSheetDialogFragment() {

    // not restored with the sheet: a sheet recreated without it closes
    var didSelectSend: ((fileName: String) -> Unit)? = null

    // Only this constructor sets the callback; the framework uses the no-argument one when it
    // recreates the fragment.
    constructor(didSelectSend: (fileName: String) -> Unit) : this() {
        this.didSelectSend = didSelectSend
    }

    enum class ViewState {
        Ready,
        Recording,
        Playing
    }

    // Every assignment reruns updateViewState, even when the value is unchanged, so it touches the
    // views and must only be set once they are inflated.
    var viewState = ViewState.Ready
        set(value) {
            field = value
            updateViewState()
        }

    private var recordingTime: Long = 0
    private var timer: Timer = Timer()
    // The Timer task sets this from its own background thread, so the setter posts the text to the
    // label's UI thread instead of writing it directly.
    private var recordingTimeString: String = ""
        set(value) {
            field = value
            duration.post { duration.text = value }
        }

    private var mediaRecorder: MediaRecorder? = null
    private var mediaPlayer: MediaPlayer? = null
    private var output: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
        if (savedInstanceState != null && didSelectSend == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_messenger_audio_record, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        record.setOnClickListener {
            viewState = ViewState.Recording
            startRecording()
        }

        finish.setOnClickListener {
            // Playing is set before stopRecording so that a failed stop, which sets Ready in its
            // catch, has the last word.
            viewState = ViewState.Playing
            stopRecording()
        }

        play.setOnClickListener {
            playRecording()
        }

        stop.setOnClickListener {
            stopPlaying()
        }

        reset.setOnClickListener {
            viewState = ViewState.Ready
            resetTimer()
        }

        send.setOnClickListener {
            // Send does nothing until a recording has produced a path; the button is only enabled
            // in Playing.
            output?.let { output ->
                didSelectSend?.invoke(output)
            }
        }

        close.setOnClickListener {
            stopRecording()
            dismiss()
        }

        // Assigned here so the setter lays out the Ready buttons once the views exist.
        viewState = ViewState.Ready
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        stopRecording()
    }

    override fun onDestroyView() {
        stopRecording()
        stopPlaying()
        super.onDestroyView()
    }

    // UI Updates
    private fun updateViewState() {
        when(viewState) {
            ViewState.Ready -> {
                // INVISIBLE keeps reset's space in the layout, unlike the GONE used for the other
                // hidden buttons.
                reset.visibility = View.INVISIBLE
                record.visibility = View.VISIBLE
                play.visibility = View.GONE
                stop.visibility = View.GONE
                finish.visibility = View.GONE
                send.isEnabled = false
            }
            ViewState.Recording -> {
                reset.visibility = View.INVISIBLE
                record.visibility = View.GONE
                play.visibility = View.GONE
                stop.visibility = View.GONE
                finish.visibility = View.VISIBLE
                send.isEnabled = false
            }
            ViewState.Playing -> {
                reset.visibility = View.VISIBLE
                record.visibility = View.GONE
                play.visibility = View.VISIBLE
                stop.visibility = View.GONE
                finish.visibility = View.GONE
                send.isEnabled = true
            }
            else -> {

            }
        }
    }

    // Recording
    private fun getAudioFilePath(context: Context?) : String {
        // The name is the current time in milliseconds, e.g. 1234567890123.mp3, so successive
        // recordings don't overwrite each other unless started in the same millisecond.
        val fileName = "${System.currentTimeMillis()}.mp3"

        val dir = context?.getExternalFilesDir(null)

        // Without a context or an available external files dir, the bare name is returned as a
        // relative path.
        return if (dir != null) {
            dir.absolutePath + "/" + fileName
        } else {
            fileName
        }
    }

    private fun initRecorder() {
        // A new path is made for every recording, so output always points at the latest one.
        output = getAudioFilePath(requireContext())
        Log.d("filename", output ?: "failed")

        // The setters follow MediaRecorder's required order: source, then format, then encoder and
        // file, all before prepare.
        mediaRecorder = MediaRecorder()
        mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder?.setOutputFile(output)
    }

    private fun startRecording() {
        initRecorder()

        visualizer.start()

        // prepare and start can throw; either failure releases the recorder through stopRecording
        // before the timer is started.
        try {
            println("Starting recording!")
            mediaRecorder?.prepare()
            mediaRecorder?.start()
            startTimer()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            stopRecording()
        } catch (e: IOException) {
            e.printStackTrace()
            stopRecording()
        }
    }

    private fun stopRecording() {
        // Does nothing when no recorder exists, so close, cancel and onDestroyView can call it
        // whether or not a recording is running.
        mediaRecorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                // nothing was recorded (stopped at once, or never started): there is nothing to play or send
                e.printStackTrace()
                viewState = ViewState.Ready
            }
            release()
            visualizer.stop()
            stopTimer()
        }
        mediaRecorder = null
    }

    private fun playRecording() {
        // The play button toggles: a live player is stopped rather than restarted.
        if (mediaPlayer != null) {
            stopPlaying()
        } else {

            val player = MediaPlayer().apply {
                setDataSource(output)
                // prepare is synchronous here, so the file at output is read before start.
                prepare()
                start()
            }

            mediaPlayer = player
            // When playback ends on its own, the player is released and the buttons flip back, the
            // same as pressing stop.
            player.setOnCompletionListener {
                stopPlaying()
            }

            visualizer.start()
            startTimer()

            play.visibility = View.GONE
            stop.visibility = View.VISIBLE
        }
    }

    private fun stopPlaying() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mediaPlayer = null
        }

        // Runs even with no player, so it also resets the visualizer, the timer and the play/stop
        // buttons.
        visualizer.stop()
        stopTimer()

        play.visibility = View.VISIBLE
        stop.visibility = View.GONE
    }

    // Timer
    private fun startTimer() {
        recordingTime = 0
        recordingTimeString = "0:00"
        // A cancelled Timer cannot take new tasks, so a fresh one replaces it.
        timer.cancel()
        timer = Timer()
        timer.scheduleAtFixedRate(object: TimerTask() {
            override fun run() {
                // The first tick fires after one second and then every second after that; the
                // count restarts at zero for each recording or playback.
                recordingTime += 1
                updateDisplay()
            }
        }, 1000, 1000)
    }

    private fun stopTimer() {
        timer.cancel()
    }

    private fun resetTimer() {
        timer.cancel()
        recordingTime = 0
        recordingTimeString = "0:00"
    }

    private fun updateDisplay() {
        // For example, recordingTime 75 gives 1 minute and 15 seconds, shown as "1:15".
        val minutes = recordingTime / 60
        val seconds = recordingTime % 60
        recordingTimeString = "%d:%02d".format(minutes, seconds)
    }

}
