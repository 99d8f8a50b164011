/*
 * Opens as a full-screen dialog bound to the WorkoutResultsViewModel that WorkoutCoordinator
 * provides. The binding uses this fragment as lifecycle owner, and a ViewPager linked to a tab
 * strip holds the pages. Once the view exists, the toolbar is set up and the results are fetched.
 * If the fetch fails, an error dialog offers to run it again.
 */
package taldarel.application.workout.results.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutResultsDetailBinding

import taldarel.coordinators.WorkoutCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

/** An exercise's past results: a table and a chart in tabs; the toolbar's menu opens the chart's options. */
class WorkoutResultsDetailFragment : DialogFragment() {

    private lateinit var binding: FragmentWorkoutResultsDetailBinding
    private lateinit var viewModel: WorkoutResultsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        viewModel = WorkoutCoordinator.getWorkoutResultsViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout_results_detail, container, false)
        // Without a lifecycle owner, LiveData used in the layout would not update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val pager = binding.root.findViewById<ViewPager>(R.id.workoutResultsPager)
        // The pages are fragments nested inside this one, so they use childFragmentManager.
        pager.adapter = WorkoutResultsDetailAdapter(childFragmentManager)
        binding.root.findViewById<TabLayout>(R.id.resultsTabs).setupWithViewPager(pager)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = viewModel.parentExercise.title
            setNavigationOnClickListener { dismiss() }
            inflateMenu(R.menu.workout_results_options)
            setOnMenuItemClickListener {
                // Every menu item opens the chart options, whichever one was tapped. Returning
                // true marks the click as handled.
                viewModel.showChartOptions(viewModel)
                true
            }
        }
        reloadResults()
    }

    fun reloadResults() {
        viewModel.fetchResults {
            // A reply after the dialog is dismissed is ignored. On success nothing is done here.
            if (!isAdded) return@fetchResults
            if (it.isFailure) ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { reloadResults() }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, so onStart is where it is stretched to
        // full screen and given the slide animation.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    companion object {
        @JvmStatic
        fun newInstance() = WorkoutResultsDetailFragment().apply {
            arguments = Bundle()
        }
    }
}
