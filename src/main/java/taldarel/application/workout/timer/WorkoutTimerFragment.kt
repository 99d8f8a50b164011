/*
 * Shows the workout timer as a bottom sheet with three swipeable pages and matching tabs, all
 * backed by one shared view model. Swiping to a page writes the matching viewState into the view
 * model. Opening the sheet selects the page whose position equals the current viewState's ordinal,
 * so the last mode comes back. Cancelling the sheet runs the supplied callback, and a dialog
 * rebuilt from saved state without a view model dismisses itself in onCreate.
 */
package taldarel.application.workout.timer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutTimerBinding

class WorkoutTimerFragment()
    : BottomSheetDialogFragment() {

    lateinit var viewModel: WorkoutTimerViewModel
    /**
     * Stays null after recreation through the no-argument constructor, which is why it is invoked
     * with a safe call.
     */
    var onDialogDismiss: (() -> Unit)? = null

    constructor(viewModel: WorkoutTimerViewModel, onDialogDismiss: () -> Unit) : this() {
        this.viewModel = viewModel
        this.onDialogDismiss = onDialogDismiss
    }

    private lateinit var binding: FragmentWorkoutTimerBinding
    private lateinit var adapter: WorkoutTimerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // made again (rotation, restore) without the workout's timer: the sheet closes
        if (savedInstanceState != null && !::viewModel.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout_timer, container, false)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
        adapter = WorkoutTimerAdapter(childFragmentManager, viewModel)

        val viewpager = view.findViewById<ViewPager>(R.id.workout_timer_viewpager)
        viewpager.adapter = adapter

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Positions outside 0 to 2 leave viewState unchanged.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> viewModel.viewState = WorkoutTimerViewModel.ViewState.Stopwatch
                    1 -> viewModel.viewState = WorkoutTimerViewModel.ViewState.Timer
                    2 -> viewModel.viewState = WorkoutTimerViewModel.ViewState.Intervals
                }
            }
        })

        val tabs = view.findViewById<TabLayout>(R.id.workout_timer_tabs)
        tabs.setupWithViewPager(viewpager)
        // Relies on the ViewState declaration order matching page positions 0, 1 and 2 as mapped
        // in onPageSelected. When setting currentItem changes the page, onPageSelected fires and
        // writes the same state back.
        tabs.getTabAt(viewModel.viewState.ordinal)?.select()
        viewpager.currentItem = viewModel.viewState.ordinal
    }

    /**
     * Only cancellation, such as a back press or a tap outside the sheet, reaches this callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDialogDismiss?.invoke()
    }
}
