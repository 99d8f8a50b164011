/*
 * Shows a full-screen dialog with three lists of chart options: a filter list, a left-axis list
 * and a right-axis list. All three lists share one results view model, which is taken from
 * WorkoutCoordinator when the fragment is created. Each list uses its own adapter, and the
 * adapters differ only by their Section. The lists are built in onActivityCreated, which relies on
 * the view model already being set. The toolbar's navigation button calls the view model's
 * onDismiss callback and then closes the dialog.
 */
package taldarel.application.workout.results.detail.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.workout.results.detail.WorkoutResultsViewModel
import taldarel.coordinators.WorkoutCoordinator

@Suppress("unused")
class WorkoutResultsChartOptionsFragment: DialogFragment() {

    private lateinit var filter: RecyclerView
    private lateinit var listViewLeft: RecyclerView
    private lateinit var listViewRight: RecyclerView
    private lateinit var adapterFilter: WorkoutResultsChartOptionsAdapter
    private lateinit var adapterLeft: WorkoutResultsChartOptionsAdapter
    private lateinit var adapterRight: WorkoutResultsChartOptionsAdapter
    /**
     * Assigned in onCreate, which runs before onActivityCreated reads it. Reading it any earlier
     * would throw, because the property is lateinit.
     */
    private lateinit var viewModel: WorkoutResultsViewModel

    companion object {

        @JvmStatic
        fun newInstance(): WorkoutResultsChartOptionsFragment {
            val fragment = WorkoutResultsChartOptionsFragment()
            // The fragment takes no arguments, so it gets an empty bundle.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is here in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        this.viewModel = WorkoutCoordinator.getWorkoutResultOptionsViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_workout_results_chart_options, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view is not null here because onCreateView has already returned the inflated layout.
        this.filter = view!!.findViewById(R.id.filterOptions)
        this.listViewLeft = view!!.findViewById(R.id.leftAxisOptions)
        this.listViewRight = view!!.findViewById(R.id.rightAxisOptions)

        this.filter.layoutManager = LinearLayoutManager(context)
        this.listViewLeft.layoutManager = LinearLayoutManager(context)
        this.listViewRight.layoutManager = LinearLayoutManager(context)

        // The three adapters share the same view model, so any option chosen in one section is
        // visible through the same state.
        this.adapterFilter = WorkoutResultsChartOptionsAdapter(WorkoutResultsChartOptionsAdapter.Section.Filter, this.viewModel)
        this.adapterLeft = WorkoutResultsChartOptionsAdapter(WorkoutResultsChartOptionsAdapter.Section.LeftAxis, this.viewModel)
        this.adapterRight = WorkoutResultsChartOptionsAdapter(WorkoutResultsChartOptionsAdapter.Section.RightAxis, this.viewModel)

        this.filter.adapter = this.adapterFilter
        this.listViewLeft.adapter = this.adapterLeft
        this.listViewRight.adapter = this.adapterRight

        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The callback runs before dismiss(), while the fragment is still attached.
            this.viewModel.onDismiss.invoke()
            this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog exists, so its window can be stretched to fill the screen. The
        // safe calls skip this when there is no dialog.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
