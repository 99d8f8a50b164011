/*
 * Shows a workout as a horizontal list of cards that snaps to one card at a time. onCreate takes
 * the view model from WorkoutCoordinator, and onActivityCreated then styles the bars, sets up the
 * RecyclerView, fills the adapter and sends each adapter callback to a view model method or an
 * activity call. Cards are redrawn when an exercise's last result changes, shortly after a result
 * is added, and at the start of each drag.
 */
package taldarel.application.workout.card

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.workout.WorkoutViewModel
import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.model.ResultRecord
import taldarel.shared.ui.VideoPlayerActivity
import taldarel.store.UserPreferences
import java.util.Timer
import kotlin.concurrent.schedule

class WorkoutCardsFragment : Fragment() {

    private lateinit var viewModel: WorkoutViewModel
    private lateinit var adapter: WorkoutCardsAdapter;
    lateinit var workoutExerciseCardsView: RecyclerView

    /**
     * When a drag begins, the card that was fully visible is rebound, so its video view is rebuilt
     * as the user swipes away.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    resetVideoView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = WorkoutCoordinator.getWorkoutViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_workout_cards, container, false)
    }

    /**
     * requireView() below needs the layout from onCreateView, and the casts expect the fragment to
     * be hosted by an AppCompatActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.apply {
            title = viewModel.workout.title
        }
        (activity as AppCompatActivity).supportActionBar?.apply {
            val color = resources.getColor(R.color.colorAccent)
            setBackgroundDrawable(ColorDrawable(color))
        }

        (activity as AppCompatActivity).window.apply {
            statusBarColor = resources.getColor(R.color.colorAccent)
        }

        adapter = WorkoutCardsAdapter(requireContext())
        val layoutManager = object : LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        ) {
            // Scrolls with a plain LinearSmoothScroller aimed at the position, which animates the
            // move that didSelectLetsGo asks for.
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int
            ) {
                val smoothScroller = object : LinearSmoothScroller(requireContext()) {}
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        workoutExerciseCardsView = this.requireView().findViewById(R.id.workout_cards_view)
        workoutExerciseCardsView.layoutManager = layoutManager
        workoutExerciseCardsView.adapter = adapter
        workoutExerciseCardsView.isNestedScrollingEnabled = false

        // Lets each fling settle on a single card, so the list behaves like a pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(workoutExerciseCardsView)

        workoutExerciseCardsView.addOnScrollListener(scrollListener)

        // Items and event are both set before the full redraw, so the first bind sees both.
        adapter.items = viewModel.getCardSections()
        adapter.event = viewModel.event
        adapter.notifyDataSetChanged()

        adapter.didSelectInstructions = { model -> viewModel.didSelectInstructions(model) }
        adapter.didSelectResults = { model -> viewModel.didSelectPastResults(model) }
        adapter.didSelectVideo =
            { model -> viewModel.didSelectVideo(model) }
        adapter.didSelectFullscreenVideo = { videoURL ->
            activity?.apply {
                // The URL is wrapped in a video Attachment with empty strings in its other fields
                // and passed to the player under the "item" extra.
                val attachment = Attachment("", AttachmentType.Video.type, videoURL, "")
                val intent = VideoPlayerActivity.newIntent(this)
                intent.putExtra("item", attachment)
                startActivity(intent)
            }
        }
        adapter.didSelectAddResult =
            { cardId, model, field ->
                this.viewModel.didSelectCardAddResult(
                    model,
                    cardId,
                    field
                )
            }
        // Moves from the first card to the second.
        adapter.didSelectLetsGo = { workoutExerciseCardsView.smoothScrollToPosition(1) }
        adapter.didSelectExit = {
            if (viewModel.totalSetsAdded >= 10 && UserPreferences().displayAppRatingPrompt) {
                UserPreferences().displayAppRatingPrompt = false
                viewModel.displayAppRating()
            } else {
                requireActivity().onBackPressed()
            }
        }

        adapter.didSelectCheckin = { viewModel.checkin { } }

        viewModel.workoutResultAdded = {
            val timer = Timer()
            timer.schedule(1200) {
                activity?.runOnUiThread { adapter.notifyDataSetChanged() }
                timer.cancel()
            }
        }

        viewModel.exerciseModels.forEach {
            // The observers are tied to viewLifecycleOwner, so they stop when this view is
            // destroyed.
            it.lastResult.observe(viewLifecycleOwner, Observer<ResultRecord> {
                adapter.notifyDataSetChanged()
            })
        }
        GestureExclusionUtil.updateGestureExclusion(requireActivity())
    }

    private fun resetVideoView() {
        val layoutManager: LinearLayoutManager =
            workoutExerciseCardsView.getLayoutManager() as LinearLayoutManager
        // Only the card fully visible at this moment is rebound.
        val position: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
        adapter.notifyItemChanged(position)
    }
}
