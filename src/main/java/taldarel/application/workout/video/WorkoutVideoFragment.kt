/*
 * Plays the exercise's video full screen in a dialog. The player is created with the view,
 * attached to the layout's PlayerView, prepared with the exercise's URL as a progressive media
 * source, started at once, and released when the view is destroyed. The view model comes from
 * WorkoutCoordinator in onCreate. The window is stretched to full size in onStart, once the dialog
 * exists.
 */
package taldarel.application.workout.video

import android.net.Uri
import android.os.Bundle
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

import taldarel.coordinators.WorkoutCoordinator

/** The exercise's video, to compare with one's own form. */
class WorkoutVideoFragment : DialogFragment() {

    private lateinit var viewModel: WorkoutVideoViewModel
    /**
     * Lives from onViewCreated to onDestroyView; a new player is built each time the view is
     * recreated.
     */
    private lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why it is set in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        viewModel = WorkoutCoordinator.getWorkoutVideoViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_video_viewer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = ExoPlayerFactory.newSimpleInstance(context)
        view.findViewById<PlayerView>(R.id.video_player_view).player = player

        val dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), "PTD"))
        // A null URL is parsed as an empty Uri; the source is progressive, meaning a single media
        // file rather than an adaptive stream.
        player.prepare(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(viewModel.exercise.video_url ?: "")))
        player.playWhenReady = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with creation in onViewCreated, so each view's player is released when that view
        // goes.
        player.release()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog's window to the whole screen, which the full-screen theme alone is
        // not relied on to do.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        @JvmStatic
        fun newInstance() = WorkoutVideoFragment().apply {
            arguments = Bundle()
        }
    }
}
