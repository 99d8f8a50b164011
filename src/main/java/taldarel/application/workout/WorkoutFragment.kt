/*
 * Displays the running workout inside a ViewPager and manages the timer controls and the exit
 * confirmation. The workout view model comes from WorkoutCoordinator in onCreate, so the
 * coordinator must already be prepared, as WorkoutActivity does before adding this fragment. The
 * view and pager adapter are built in onCreateView. Listeners and the timer view model are
 * attached in onActivityCreated, and the starting page follows the view model's view type.
 * onDestroy stops the timer and shuts down its text-to-speech engine.
 */
package taldarel.application.workout

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutBinding
import taldarel.application.workout.timer.WorkoutTimerFragment
import taldarel.application.workout.timer.WorkoutTimerViewModel
import taldarel.coordinators.WorkoutCoordinator
import taldarel.store.UserPreferences

class WorkoutFragment : Fragment() {

    private var isCardViewVisible = false
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: WorkoutAdapter
    private lateinit var viewModel: WorkoutViewModel
    /**
     * Holds the most recently opened timer dialog; each tap on the timer button replaces it.
     */
    private var timer: WorkoutTimerFragment? = null
    lateinit var binding: FragmentWorkoutBinding
    lateinit var timerViewModel: WorkoutTimerViewModel

    companion object {
        @JvmStatic
        fun newInstance(): WorkoutFragment {
            val fragment = WorkoutFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = WorkoutCoordinator.getWorkoutViewModel()

        val enter =
            MaterialSharedAxis(MaterialSharedAxis.X, true)
        val exit =
            MaterialSharedAxis(MaterialSharedAxis.X, false)

        // The forward shared-axis transition is used for both enter and exit, and the backward one
        // for reenter and return.
        this.enterTransition = enter
        this.exitTransition = enter
        this.reenterTransition = exit
        this.returnTransition = exit
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout,
            container, false)
        adapter = WorkoutAdapter(
            childFragmentManager
        )
        viewPager = binding.root.findViewById(R.id.workoutViewPager)
        viewPager.adapter = adapter
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setShowHideAnimationEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as AppCompatActivity).supportActionBar?.elevation = 0f

        timerViewModel = WorkoutTimerViewModel(requireActivity())

        // Setting the lifecycle owner lets LiveData bound in the layout update the timer views
        // automatically.
        binding.lifecycleOwner = this
        binding.timerViewModel = timerViewModel

        requireView().findViewById<LinearLayout>(R.id.workout_timer_button)
            .setOnClickListener {
                // Every tap builds a new dialog fragment, sharing the same timerViewModel, and
                // shows it through the activity's fragment manager.
                timer = WorkoutTimerFragment(timerViewModel, WorkoutFragmentTimerCallback(this))
                timer?.show(requireActivity().supportFragmentManager, "dialog")
            }

        // Page 0 is the list view and page 1 is the card view. Passing false jumps straight to the
        // page without a smooth scroll.
        when (viewModel.viewType) {
            WorkoutViewModel.ViewState.List -> viewPager.setCurrentItem(0, false)
            WorkoutViewModel.ViewState.Card -> viewPager.setCurrentItem(1, false)
        }

        requireView().findViewById<ImageView>(R.id.workout_timer_stop_start).setOnClickListener {
            timerViewModel.toggleTimer()
        }

        // Add Listener for toolbar navigation button - Create Dialog
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {

            val alertBuilder = AlertDialog.Builder(context)
            alertBuilder.setTitle("Exit Workout")
            alertBuilder.setMessage("Are you sure you want to leave?")
            // The rating prompt appears at most once. If at least 10 sets are counted and the
            // preference flag is still true, the flag is cleared and the rating is shown instead
            // of leaving. For example, 12 sets on the first exit shows the rating, and a later
            // exit goes back.
            alertBuilder.setNegativeButton("Exit") { dialog, which ->
                if (viewModel.totalSets() >= 10 && UserPreferences().displayAppRatingPrompt) {
                    UserPreferences().displayAppRatingPrompt = false
                    viewModel.displayAppRating()
                }
                else {
                    activity?.onBackPressed()
                }
            }
            // Cancel only dismisses the dialog.
            alertBuilder.setNeutralButton("Cancel") { d, w ->
                // noop
            }

            val dialog = alertBuilder.create()
            dialog.show()
        }

        // Every toolbar menu click is reported as handled without any action being taken.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            return@setOnMenuItemClickListener true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped and the text-to-speech engine released so neither outlives the
        // fragment.
        timerViewModel.stopTimer()
        timerViewModel.tts.shutdown()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (activity as AppCompatActivity).supportActionBar?.title = viewModel.workout.title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button is treated like the system back button.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
