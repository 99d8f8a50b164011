/*
 * Shows one video full-screen in an ExoPlayer view. The video string is kept in the arguments
 * bundle, so it survives recreation. The player is built and started in onActivityCreated, stopped
 * in onStop and released in onDestroyView. onStart sizes the dialog window to fill the screen and
 * sets its animation.
 */
package taldarel.application.messages.chat

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.taldarel.ptd.R

import kotlinx.android.synthetic.main.fragment_chat_video_viewer.*

class MessengerChatVideoViewerFragment() : DialogFragment() {

    constructor(video: String) : this() {
        arguments = Bundle().apply { putString("video", video) }
    }

    // Throws if the fragment was created without the video argument.
    val video get() = requireArguments().getString("video")!!

    private lateinit var playerView: PlayerView
    private lateinit var player: SimpleExoPlayer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_video_viewer, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("video", video)

        // Created once the view exists, because it is attached to chatVideoView straight away.
        player = ExoPlayerFactory.newSimpleInstance(context)

        playerView = chatVideoView
        playerView.player = player

        val userAgent = Util.getUserAgent(context, "PTD")
        // The string is parsed as a Uri and loaded progressively through a default data source,
        // with a user agent built from the name PTD.
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(context, userAgent))
            .createMediaSource(Uri.parse(video))
        player.prepare(mediaSource)
        player.playWhenReady = true

        toolbar.setNavigationOnClickListener {
            player.stop()
            dismiss()
        }

    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog is shown, so its size and animation are set here
        // rather than at creation.
        val dialog = dialog

        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, height)
        }

        if (dialog != null) {
            dialog.window?.setWindowAnimations(R.style.AppTheme_Slide)
        }
    }

    override fun onStop() {
        super.onStop()
        player.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on onActivityCreated having initialised the lateinit player before the view is
        // destroyed.
        player.release()
    }

}
