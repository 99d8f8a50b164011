/*
 * Shows the adherence chart for one date in a list and lets the user pick another date and save
 * their edits. The view model comes from TrackingCoordinator in onCreate. It is set to today and
 * bound to the layout in onCreateView. onActivityCreated then wires up the list, the date button,
 * the save button and the loading-error handler, so it needs the view to exist already. The
 * current date is read back from the view model through strServerDate, and today is used when that
 * gives null. Saving reads the rows from the adapter and reports failures through ErrorDialog,
 * which offers a retry.
 */
package taldarel.application.tracking.adherenceChart

import android.app.DatePickerDialog
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentAdherenceChartBinding
import java.util.Date
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.helpers.strServerDate
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class AdherenceChartFragment : Fragment() {

    private lateinit var adherenceChartListView: RecyclerView
    /**
     * Created once per fragment instance and attached to the list in onActivityCreated; saveChart
     * later reads the edited rows back from it.
     */
    private val adapter = AdherenceChartAdapter()
    private lateinit var binding: FragmentAdherenceChartBinding
    private lateinit var save: Button
    lateinit var viewModel: AdherenceChartViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from TrackingCoordinator rather than created by this fragment.
        viewModel = TrackingCoordinator.adherenceChartViewModel
        val enterTrans = MaterialSharedAxis(
            MaterialSharedAxis.X,
            true
        )
        val exitTrans = MaterialSharedAxis(
            MaterialSharedAxis.X,
            false
        )
        // Enter and exit both use the forward axis (true), while reenter and return use the
        // backward one, so moving into and out of this screen slide in opposite directions.
        enterTransition = enterTrans
        exitTransition = enterTrans
        reenterTransition = exitTrans
        returnTransition = exitTrans
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adherence_chart, container, false)

        // Every time the view is created the date is reset to today, replacing any date picked
        // before.
        viewModel.setCurrentDate(Date())
        binding.viewModel = viewModel
        // Needed so LiveData used in the layout bindings updates the views while this fragment is
        // active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_tracking_adherence_chart)

        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)
        adherenceChartListView = requireView().findViewById(R.id.adherenceChartList)
        adherenceChartListView.layoutManager = LinearLayoutManager(context)
        adherenceChartListView.adapter = adapter

        // Initializing button for selecting the calendar dates
        requireView().findViewById<Button>(R.id.adherenceChartCalendar).setOnClickListener {
            openDatePicker()
        }

        save = requireView().findViewById(R.id.adherence_chart_save)
        save.setOnClickListener { saveChart() }

        viewModel.setDisplayLoadingError {
            ErrorDialog.displayError(
                activity!!,
                ErrorType.Loading
            ) {
                // The retry re-applies the date the view model currently holds, falling back to
                // today when strServerDate returns null.
                viewModel.setCurrentDate(strServerDate(viewModel.currentDate.value) ?: Date())
            }
        }
    }

    /**
     *  Used to call save function from viewmodel
     */

    internal fun saveChart() {
        val chart = adapter.getChartData()
        // A null chart from the adapter means nothing is saved and no dialog is shown.
        if (chart != null) {
            viewModel.saveChart(chart) {
                // Only failure is handled here. The retry calls saveChart again, which re-reads
                // the adapter, so rows changed in the meantime are included.
                if (it.isFailure) {
                    ErrorDialog.displayError(
                        activity!!,
                        ErrorType.Saving
                    ) { saveChart() }
                }
            }
        }
    }

    /**
     *    Used to initialize the date picker dialog box
     */

    private fun openDatePicker() {
        val cal = Calendar.getInstance()
        cal.time = strServerDate(viewModel.currentDate.value) ?: Date()
        val year = cal[Calendar.YEAR]
        // Calendar months are zero-based (March is 2), which is the index DatePickerDialog
        // expects, so no conversion is needed in either direction.
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]

        val onDateSetListener =
            DatePickerDialog.OnDateSetListener { datePicker, selectedYear, selectedMonth, selectedDay ->
                cal.set(selectedYear, selectedMonth, selectedDay)
                // Only year, month and day are replaced, so the time of day from the parsed date
                // stays in cal.
                viewModel.setCurrentDate(cal.time)
            }

        val dpd = object : DatePickerDialog(activity!!, onDateSetListener, year, month, day) {}
        // Makes the picker's calendar grid start weeks on Monday.
        dpd.datePicker.firstDayOfWeek = Calendar.MONDAY
        dpd.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action-bar up arrow enabled in onActivityCreated behaves like the back button.
            android.R.id.home -> {
                activity!!.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment AdherenceChartFragment.
         */
        @JvmStatic
        fun newInstance() =
            AdherenceChartFragment().apply {
                // Sets an empty arguments bundle; this fragment reads no arguments.
                arguments = Bundle()
            }
    }
}
