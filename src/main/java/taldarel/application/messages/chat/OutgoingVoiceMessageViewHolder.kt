package taldarel.application.messages.chat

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

/*
Holds voice message cells
 */
class OutgoingVoiceMessageViewHolder : MessageHolders.OutcomingTextMessageViewHolder<Message> {

    // Constructor
    constructor(itemView: View, payload: Any?) : super(itemView, payload)

    // lateInit properties
    lateinit var play: ImageView
    lateinit var stop: ImageView
    lateinit var visualizer: AudioVisualizer
    lateinit var voiceMessagePlayer: SimpleExoPlayer
    lateinit var loading: ProgressBar
    lateinit var duration: TextView

    // reset to 0 as default
    private var recordingTime = 0L

    //normal initialization of fields
    private var timer = Timer()
    private var recordingTimeString = ""


    override fun onBind(message: Message?) {
        super.onBind(message)

        // initialize audio player, releasing the one of the message bound before
        if (::voiceMessagePlayer.isInitialized) voiceMessagePlayer.release()
        // Each bind creates a new player so that its listener always refers to this bind's views
        // and message.
        voiceMessagePlayer = ExoPlayerFactory.newSimpleInstance(itemView.context)

        // event listener that gets called when the audio finishes playing
        voiceMessagePlayer.addListener(object : Player.EventListener {

            // When playback ends the timer is cancelled without resetting, so the last elapsed
            // time stays shown. The stop button, by contrast, resets the label to 0:00.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                // when playbackState = ended
                if (playbackState == Player.STATE_ENDED) {

                    // animate icons and stop timer
                    play.visibility = View.VISIBLE
                    stop.visibility = View.GONE
                    visualizer.stop()
                    stopTimer()
                }

            }

        })

        // set lateInit values
        loading = itemView.findViewById(R.id.voice_message_loading)
        loading.visibility = View.VISIBLE
        play = itemView.findViewById(R.id.play)
        play.visibility = View.GONE
        stop = itemView.findViewById(R.id.stop)
        stop.visibility = View.GONE
        visualizer = itemView.findViewById(R.id.visualizer)
        duration = itemView.findViewById(R.id.duration)

        // set recording time
        message?.media_duration?.toLongOrNull()?.let {
            // media_duration is read as whole seconds. A null or non-numeric value leaves
            // recordingTime and the label as they were.
            recordingTime = it
            updateDisplay()
        }


        // only allow to play if its uploaded
        if (message?.audio_url == "NOTSET") {
            // While the upload is pending only the spinner shows. The click listener is still set,
            // but the play button is hidden.
            loading.visibility = View.VISIBLE
            play.visibility = View.GONE
        } else {

            loading.visibility = View.GONE
            play.visibility = View.VISIBLE
        }

        play.setOnClickListener {

            // animate icons visibility
            play.visibility = View.GONE
            stop.visibility = View.VISIBLE

            // reset player in case it still has a source
            voiceMessagePlayer.stop()


            message?.audio_url?.let {
                // create mediasource factory
                // The MediaSource represents the media to be played and can be loaded via a MediaSourceFactory

                val userAgent = Util.getUserAgent(itemView.context, "PTD")

                // construct a MediaSourceFactory which can be used to build a MediaSource from a media URI
                val mediaSourceFactory = ProgressiveMediaSource.Factory(
                    DefaultDataSourceFactory(itemView.context, userAgent)
                )

                // parse url into a MediaSourceFactory and loaded into a MediaSource which is used to play the media item
                val mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(it))

                // set the source of the player
                playVoiceMessage(mediaSource)

                // start visualizing
                visualizer.start()

                // start timer
                startTimer()
            }

        }

        stop.setOnClickListener {

            // animate icons visibility
            play.visibility = View.VISIBLE
            stop.visibility = View.GONE

            // stop visualizer
            visualizer.stop()

            // stop and reset the player
            voiceMessagePlayer.stop()

            // stop the timer and reset it
            resetTimer()
        }


        // message time
        time?.let {
            time.text = DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME)
        }

    }


    // sets the text of duration textView
    private fun setRecordingTimeString(value: String) {
        recordingTimeString = value
        // TimerTask.run executes on the Timer's background thread, so the TextView update is
        // posted to the main thread.
        Handler(Looper.getMainLooper()).post { duration.text = value }
    }


    /* Timer Methods*/
    private fun startTimer() {

        // Counting restarts from zero, replacing the message duration with elapsed playback time
        // while playing.
        recordingTime = 0

        setRecordingTimeString("0:00")

        // A cancelled Timer cannot be scheduled again, so it is replaced with a fresh one.
        timer.cancel()
        timer = Timer()

        // The first tick comes after one second, so the label shows 0:00 for the first second. It
        // counts wall-clock seconds, not the player's position.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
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

        setRecordingTimeString("0:00")
    }

    private fun updateDisplay() {
        // For example, 125 seconds gives min 2 and sec 5, shown as "2:05" because %02d pads the
        // seconds.
        val min = recordingTime / 60
        val sec = recordingTime % 60

        setRecordingTimeString(String.format("%d:%02d", min, sec))
    }


    /* sets the source and plays media*/
    private fun playVoiceMessage(mediaSource: ProgressiveMediaSource) {
        // this object holds the source (video or audio) that we will play
        voiceMessagePlayer.prepare(mediaSource)
        // set it to playWhenReady so when the source gets set it starts playing automatically
        voiceMessagePlayer.playWhenReady = true
    }


}
