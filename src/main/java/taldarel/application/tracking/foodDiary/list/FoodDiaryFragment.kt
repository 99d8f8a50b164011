/*
 * Shows one day of the food diary as two tabbed pages and lets the user pick which day. The
 * fragment takes the food diary view model from TrackingCoordinator and binds it to the layout.
 * After the activity is created it wires up the pager, the tabs and the calendar button, then
 * loads the day. Picking a date stores it on the view model before reloading, because
 * fetchFoodDiary reads the stored date. A failed load opens an error dialog whose retry runs
 * reload again.
 */
package taldarel.application.tracking.foodDiary.list

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentFoodDiaryBinding
import java.util.Calendar
import java.util.Date
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.helpers.strServerDate
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class FoodDiaryFragment : Fragment() {

    private lateinit var binding: FragmentFoodDiaryBinding
    private lateinit var viewModel: FoodDiaryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same instance the child pages take, so the meals and drinks pages show what
        // this fragment loads.
        viewModel = TrackingCoordinator.foodDiaryViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_food_diary, container, false)
        binding.viewModel = viewModel
        // Needed so that the LiveData used in the layout's bindings updates the views while this
        // fragment is alive.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_tracking_food_diary)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        // childFragmentManager keeps the page fragments nested inside this one.
        binding.foodDiaryViewPager.adapter = FoodDiaryPagerAdapter(childFragmentManager)
        binding.foodDiaryTabs.setupWithViewPager(binding.foodDiaryViewPager)
        binding.foodDiaryCalendar.setOnClickListener { openDatePicker() }

        reload()
    }

    // fetches the current day again
    fun reload() {
        viewModel.fetchFoodDiary {
            if (it.isFailure) {
                // Retry repeats the whole fetch for whatever date is stored at that moment.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { reload() }
            }
        }
    }

    private fun openDatePicker() {
        val cal = Calendar.getInstance()
        // Falls back to today when the stored date can't be parsed.
        cal.time = strServerDate(viewModel.currentDate.value) ?: Date()

        val dpd = DatePickerDialog(requireActivity(), { _, year, month, day ->
            cal.set(year, month, day)
            // The date must be set before reload, because the fetch reads currentDate.
            viewModel.setCurrentDate(cal.time)
            reload()
        }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])
        dpd.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = FoodDiaryFragment().apply {
            arguments = Bundle()
        }
    }
}
