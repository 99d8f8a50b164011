/*
 * Hosts the schedule screen: a two-page pager (day and week) with tabs, a header showing the date
 * or the week depending on the page, a date picker and an add-event button, all bound to a view
 * model from `ScheduleCoordinator`. Events load when the view is created and again on every local
 * broadcast named "scheduleEventsUpdated". The receiver is registered in `onViewCreated` and
 * unregistered in `onDestroyView`. A failed load or date change shows a loading error dialog whose
 * retry reloads.
 */
package taldarel.application.schedule

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentScheduleBinding
import java.util.Calendar
import taldarel.application.schedule.day.ScheduleDayFragment
import taldarel.application.schedule.week.ScheduleWeekFragment
import taldarel.coordinators.ScheduleCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ScheduleFragment : Fragment() {

    private lateinit var viewModel: ScheduleViewModel
    private lateinit var binding: FragmentScheduleBinding

    /**
     * Any "scheduleEventsUpdated" broadcast reloads the events; the intent's contents are not
     * read.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadSchedule()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ScheduleCoordinator.scheduleViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule, container, false)
        // Lets the bound LiveData values update the layout while this fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the child fragment manager because the day and week pages are nested inside this
        // fragment.
        binding.scheduleViewPager.adapter = SchedulePagerAdapter(childFragmentManager)
        binding.scheduleTabs.setupWithViewPager(binding.scheduleViewPager)
        binding.scheduleViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showHeader(position)
            }
        })
        // Sets the header for the first page by hand, because the listener fires only when the
        // page changes.
        showHeader(0)

        binding.scheduleCalendar.setOnClickListener { pickDate() }
        binding.scheduleAddEventBtn.setOnClickListener { viewModel.didSelectAddEvent() }

        // Registered once per view and unregistered in `onDestroyView`, so a recreated view does
        // not leave a second receiver behind.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter("scheduleEventsUpdated"))

        reloadSchedule()
    }

    override fun onDestroyView() {
        // Unregisters before `super`, while the fragment is still attached and `requireContext`
        // works.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroyView()
    }

    /** The day page shows its date in the header, the week page its week. */
    private fun showHeader(page: Int) {
        binding.scheduleDate.visibility = if (page == 0) View.VISIBLE else View.GONE
        // Any page other than 0 or 1 would hide both header views.
        binding.scheduleWeek.visibility = if (page == 1) View.VISIBLE else View.GONE
    }

    private fun pickDate() {
        val today = Calendar.getInstance()
        // The picker always opens on today, not on the date already chosen; Calendar and
        // DatePickerDialog both count months from 0, so the month passes through unchanged.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            val picked = Calendar.getInstance()
            // Only the year, month and day are set, so the picked date keeps the current time of
            // day.
            picked.set(year, month, day)
            viewModel.setDate(picked.time) { onFetched(it) }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun reloadSchedule() {
        viewModel.fetchEvents { onFetched(it) }
    }

    private fun onFetched(result: Result<Boolean>) {
        if (result.isFailure) {
            // `activity?.let` skips the dialog when the fragment is no longer attached; the retry
            // reloads with `fetchEvents`, even when the failure came from `setDate`.
            activity?.let { ErrorDialog.displayError(it, ErrorType.Loading) { reloadSchedule() } }
        }
    }

    inner class SchedulePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount() = 2

        /**
         * Page 0 is the day view, and any other position is the week view.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) ScheduleDayFragment() else ScheduleWeekFragment()

        /**
         * The tab titles follow the same order as `getItem`.
         */
        override fun getPageTitle(position: Int): CharSequence = if (position == 0) "Day" else "Week"
    }

    companion object {
        fun newInstance() = ScheduleFragment()
    }
}
