/*
 * Binds an incoming chat message that carries a voice recording: play and stop buttons, a loading
 * spinner, a visualizer and a duration label. Each onBind releases the previous ExoPlayer, creates
 * a new one, looks up the views, shows the stored duration and wires the click handlers. Play
 * builds a progressive media source from audio_url and starts playback, the visualizer and a
 * one-second Timer that counts elapsed seconds. Stop, or the player reaching STATE_ENDED, halts
 * them. The Timer ticks on its own thread, so label writes are posted to the main looper.
 */
package taldarel.application.messages.chat

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.taldarel.ptd.R
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter
import java.util.Timer
import java.util.TimerTask
import taldarel.model.Message
import taldarel.shared.ui.AudioVisualizer

class IncomingVoiceMessageViewHolder(itemView: View, payload: Any?) : MessageHolders.IncomingTextMessageViewHolder<Message>(itemView, payload) {

    lateinit var loading: ProgressBar
    lateinit var play: ImageView
    lateinit var stop: ImageView
    lateinit var duration: TextView
    /**
     * Replaced in startTimer because a cancelled java.util.Timer can't schedule new tasks.
     */
    private var timer: Timer = Timer()
    /**
     * Seconds shown on the label: the stored duration after binding, then the elapsed playback
     * seconds once play is tapped.
     */
    private var recordingTime: Long = 0
    private var recordingTimeString: String = ""
    lateinit var visualizer: AudioVisualizer

    lateinit var voiceMessagePlayer : SimpleExoPlayer

    private fun setRecordingTimeString(value: String) {
        recordingTimeString = value
        // Timer ticks arrive on a background thread, and posting to the main looper keeps the
        // TextView write on the UI thread.
        val looper = Looper.getMainLooper()
        Handler(looper).post {
            duration.text = value
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(message: Message?) {
        super.onBind(message)

        // The holder is reused for other messages, so the previous message's player is released
        // before it is replaced.
        if (::voiceMessagePlayer.isInitialized) voiceMessagePlayer.release()
        voiceMessagePlayer = ExoPlayerFactory.newSimpleInstance(itemView.context)
        voiceMessagePlayer.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                // Only the ended state is handled; the UI returns to the play state and the timer
                // is cancelled, while the label keeps the last elapsed count.
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        play.visibility = View.VISIBLE
                        stop.visibility = View.GONE
                        visualizer.stop()
                        stopTimer()
                    }
                }
            }
        })

        loading = itemView.findViewById(R.id.voice_message_loading)
        loading.visibility = View.GONE

        play = itemView.findViewById(R.id.play)
        play.visibility = View.VISIBLE

        stop = itemView.findViewById(R.id.stop)
        stop.visibility = View.GONE

        visualizer = itemView.findViewById(R.id.visualizer)

        duration = itemView.findViewById(R.id.duration)
        // media_duration is text; if it is null or not a whole number, the label keeps whatever it
        // showed before. For example, "75" gives 1:15.
        message?.media_duration?.toLongOrNull()?.let {
            recordingTime = it
            updateDisplay()
        }

        // "NOTSET" marks audio that isn't available yet
        if (message?.audio_url == "NOTSET") {
            loading.visibility = View.VISIBLE
            play.visibility = View.GONE
        } else {
            loading.visibility = View.GONE
            play.visibility = View.VISIBLE
        }

        play.setOnClickListener {
            play.visibility = View.GONE
            stop.visibility = View.VISIBLE
            // Stops the current playback before a new source is prepared.
            voiceMessagePlayer.stop()
            // With a null audio_url, the buttons still switch to the stop state, but nothing plays
            // and no timer starts.
            message?.audio_url?.let {
                val userAgent = Util.getUserAgent(itemView.context, "PTD")
                val mediaSource = ProgressiveMediaSource.Factory(
                    DefaultDataSourceFactory(
                        itemView.context,
                        userAgent
                    )
                ).createMediaSource(Uri.parse(it))
                playVoiceMessage(mediaSource)

                visualizer.start()
                startTimer()
            }
        }

        stop.setOnClickListener {
            play.visibility = View.VISIBLE
            stop.visibility = View.GONE
            voiceMessagePlayer.stop()
            visualizer.stop()
            resetTimer()
        }

        // time can be null when the layout has no time view.
        time?.text = DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME)
    }

    private fun startTimer() {
        // The label restarts at 0:00 and counts elapsed time upward, not time remaining.
        recordingTime = 0
        setRecordingTimeString("0:00")
        timer.cancel()
        timer = Timer()
        // The first tick comes after one second, then one every second.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                recordingTime++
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
        setRecordingTimeString("0:00")
    }

    private fun updateDisplay() {
        // For example, 125 seconds gives 2 minutes and 5 seconds, and %02d pads this to "2:05".
        val minutes = recordingTime / 60
        val seconds = recordingTime % 60

        setRecordingTimeString(String.format("%d:%02d", minutes, seconds))
    }

    private fun playVoiceMessage(mediaSource: ProgressiveMediaSource) {
        voiceMessagePlayer.prepare(mediaSource)
        // Playback begins as soon as the player has prepared the source.
        voiceMessagePlayer.playWhenReady = true
    }


}
