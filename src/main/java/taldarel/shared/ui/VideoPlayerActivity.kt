/*
 * Plays an attachment's video: onCreate streams its URL with ExoPlayer and starts playback
 * straight away, and onDestroy releases the player.
 */
package taldarel.shared.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.taldarel.ptd.R
import taldarel.model.Attachment

class VideoPlayerActivity : AppCompatActivity() {

    private lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_video_viewer)
        // newIntent sets no extras; this reads the Attachment stored under "item".
        val item: Attachment? = intent.getParcelableExtra("item")

        player = ExoPlayerFactory.newSimpleInstance(this)
        findViewById<PlayerView>(R.id.video_player_view).player = player

        // The user agent is built from "PTD" plus the app and ExoPlayer versions.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "PTD"))
        // A progressive source plays a single media file from the URL, not an adaptive stream.
        player.prepare(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item?.url)))
        // Playback starts as soon as enough has been buffered.
        player.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the decoders and network resources the player holds.
        player.release()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, VideoPlayerActivity::class.java)
    }
}
