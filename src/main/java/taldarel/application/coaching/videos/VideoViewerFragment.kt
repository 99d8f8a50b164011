/*
 * Shows one Attachment's video in a full-screen dialog. newInstance puts the attachment into the
 * arguments. onCreate applies the full-screen style and onCreateView inflates the layout.
 * onActivityCreated then builds an ExoPlayer that streams item.url and starts it. onStart
 * stretches the window, and onDestroyView releases the player.
 */
package taldarel.application.coaching.videos

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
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

import taldarel.model.Attachment

class VideoViewerFragment() : DialogFragment() {

    // kept in the arguments (newInstance), so that the fragment the system makes again after a rotation plays the same video
    private val item get() = requireArguments().getParcelable<Attachment>("item")!!

    /**
     * Assigned in onActivityCreated, which the lifecycle runs before onDestroyView calls release
     * on it.
     */
    private lateinit var player: SimpleExoPlayer
    private lateinit var playerView: PlayerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_viewer, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it is called here rather than
        // in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        player = ExoPlayerFactory.newSimpleInstance(context)
        // requireView succeeds here because onCreateView has already returned the inflated layout.
        playerView = requireView().findViewById(R.id.video_player_view)
        playerView.player = player

        // Produces DataSource instances through which media data is loaded.
        val userAgent = Util.getUserAgent(context, "PTD")
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        // This is the MediaSource representing the media to be played.
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.url))

        // Prepare the player with the source.
        player.prepare(videoSource)
        // Playback begins by itself as soon as enough of the stream is buffered, with no user tap.
        player.playWhenReady = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After release the player cannot be reused, so a recreated view gets a new one from
        // onActivityCreated.
        player.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, the toolbar's home button included, closes the dialog.
        dismiss()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        // The dialog's window exists by onStart, so sizing it to MATCH_PARENT in both directions
        // here makes it fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Zoom)
    }

    companion object {

        @JvmStatic
        fun newInstance(item: Attachment): VideoViewerFragment {
            val fragment = VideoViewerFragment()
            val args = Bundle()
            args.putParcelable("item", item)
            fragment.arguments = args
            return fragment
        }
    }
}
