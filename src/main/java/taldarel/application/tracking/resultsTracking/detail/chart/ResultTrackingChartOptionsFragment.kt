/*
 * Shows a full-screen dialog where the user chooses which record each chart axis shows. There are
 * two RecyclerViews, one per axis, and each gets a ResultTrackingChartOptionsAdapter built with
 * its Section and the view model taken from TrackingCoordinator, so the adapters handle the
 * selection. The toolbar's navigation button tells the view model first and then dismisses the
 * dialog. onStart stretches the dialog window to fill the screen and sets its slide animation.
 */
package taldarel.application.tracking.resultsTracking.detail.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel
import taldarel.coordinators.TrackingCoordinator

class ResultTrackingChartOptionsFragment : DialogFragment() {

    private lateinit var viewModel: ResultTrackingDetailViewModel

    private lateinit var listViewLeft: RecyclerView
    private lateinit var adapterLeft: ResultTrackingChartOptionsAdapter

    private lateinit var listViewRight: RecyclerView
    private lateinit var adapterRight: ResultTrackingChartOptionsAdapter

    companion object {
        @JvmStatic
        fun newInstance() =
            ResultTrackingChartOptionsFragment().apply {
                // The dialog takes no arguments, so the bundle is left empty.
                arguments = Bundle()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_result_tracking_chart_options, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)

        viewModel = TrackingCoordinator.resultTrackingDetailOptionsViewModel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listViewLeft = requireView().findViewById<RecyclerView>(R.id.leftAxisOptions)
        listViewRight = requireView().findViewById<RecyclerView>(R.id.rightAxisOptions)

        listViewLeft.layoutManager = LinearLayoutManager(context)
        listViewRight.layoutManager = LinearLayoutManager(context)

        // Both adapters share one view model and differ only by Section, so which axis a choice
        // applies to depends only on this value.
        adapterLeft = ResultTrackingChartOptionsAdapter(
            ResultTrackingChartOptionsAdapter.Section.LeftAxis,
            viewModel
        )
        adapterRight = ResultTrackingChartOptionsAdapter(
            ResultTrackingChartOptionsAdapter.Section.RightAxis,
            viewModel
        )

        listViewLeft.adapter = adapterLeft
        listViewRight.adapter = adapterRight

        //----------------------------------
        // ToolBar Buttons
        //----------------------------------
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                // onDismiss is called before dismiss, so the view model is told before the dialog
                // closes.
                viewModel.onDismiss()
                this@ResultTrackingChartOptionsFragment.dismiss()
            }
        }
    }

    override fun onStart() {
        // The dialog's window exists by now, so its size and animation can be set here; the safe
        // calls skip this when the fragment has no dialog.
        super.onStart()
        //--------------------------------------------------------------------------------------------------------------
        // Animation on Present
        //--------------------------------------------------------------------------------------------------------------

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)

    }
}
