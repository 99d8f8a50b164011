/*
 * Inflates the landing layout, shows the workout's title and wires its four buttons (intro, list,
 * cards, close) to the view model, which turns each tap into a navigation callback. The view model
 * is fetched from WorkoutCoordinator in onCreate, so it is set before onViewCreated reads it. The
 * fragment holds no other state.
 */
package taldarel.application.workout.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.taldarel.ptd.R

import taldarel.coordinators.WorkoutCoordinator

/** The start of a workout: its title, its introduction, and the choice of following it as a list or as cards. */
class WorkoutLandingFragment : Fragment() {

    /**
     * Set in onCreate; being lateinit, reading it before then throws.
     */
    private lateinit var viewModel: WorkoutLandingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched once per fragment instance, so the coordinator has to hold the landing view
        // model before this fragment is created.
        viewModel = WorkoutCoordinator.getWorkoutLandingViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_workout_landing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.workout_landing_title).text = viewModel.workout.title
        // Each listener reaches the view model only when tapped, so the view model's callbacks run
        // on the main thread.
        view.findViewById<View>(R.id.workout_landing_intro).setOnClickListener { viewModel.didSelectIntro() }
        view.findViewById<View>(R.id.workout_landing_list).setOnClickListener { viewModel.didSelectList() }
        view.findViewById<View>(R.id.workout_landing_cards).setOnClickListener { viewModel.didSelectCards() }
        view.findViewById<View>(R.id.workout_landing_close).setOnClickListener { viewModel.didSelectClose() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = WorkoutLandingFragment().apply {
            arguments = Bundle()
        }
    }
}
