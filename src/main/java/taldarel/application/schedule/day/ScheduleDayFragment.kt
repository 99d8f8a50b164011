/*
 * Shows one day of schedule events in a list and sends what the user does with them to the shared
 * schedule view model. Row taps reach this fragment through adapter hooks set in
 * onActivityCreated. Opening a row shows a dialog whose callbacks also come back here. The event
 * being acted on is kept in the `event` field, which the check-in, move and delete paths read.
 * Moves and deletes that fail show an error dialog whose retry repeats the same call. Moving an
 * event runs a date picker and then a time picker before the move is sent.
 */
package taldarel.application.schedule.day

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentScheduleDayBinding
import java.util.Calendar
import java.util.Date
import taldarel.application.schedule.ScheduleEventDialogFragment
import taldarel.application.schedule.ScheduleEventHandler
import taldarel.application.schedule.ScheduleViewModel
import taldarel.coordinators.ScheduleCoordinator
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.model.CheckInState
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEventLogbookType
import taldarel.model.ScheduleEventType
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ScheduleDayFragment : Fragment() {
    private val eventClickHandler = ScheduleEventHandler()
    private lateinit var adapter: ScheduleDayAdapter
    private lateinit var scheduleListView: RecyclerView
    private lateinit var viewModel: ScheduleViewModel
    private lateinit var binding: FragmentScheduleDayBinding
    private var eventDialog: ScheduleEventDialogFragment? = null
    /**
     * Set by onSelectEvent, onHabitCheckin and onSelectMoveEvent; onSelectEventAction,
     * onToggleCheckin, moveEvent and deleteEvent read it, and being lateinit it throws if read
     * before any of those ran.
     */
    private lateinit var event: ScheduleEvent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from ScheduleCoordinator instead of built here, and it must exist before
        // onCreateView binds it to the layout.
        viewModel = ScheduleCoordinator.scheduleViewModel

        // The handler's loading hooks only write a visibility value into the view model, and the
        // bound layout reads it from there.
        eventClickHandler.displayLoading = {
            viewModel.loading.value = View.VISIBLE
        }
        eventClickHandler.hideLoading = {
            viewModel.loading.value = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_day, container, false)
        // Without a lifecycle owner the binding would not refresh when the view model's observable
        // values change.
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = ScheduleDayAdapter(requireContext())

        scheduleListView = requireView().findViewById(R.id.schedule_day_list_view)
        scheduleListView.layoutManager = LinearLayoutManager(context)
        scheduleListView.adapter = adapter

        adapter.didSelect = { onSelectEvent(it) }
        // Habits step through their check-in states in onHabitCheckin; every other event type goes
        // straight to viewModel.checkin with no extra argument.
        adapter.didToggleCheckin = {
            if (it.eventType == ScheduleEventType.Habit) {
                onHabitCheckin(it)
            }
            else {
                viewModel.checkin(it)
            }
        }
        adapter.didSelectMoveEvent = { onSelectMoveEvent(it) }
    }

    override fun onPause() {
        eventDialog?.dismiss()
        super.onPause()
    }

    private fun eventSelected(event: ScheduleEvent) {
        // Any open event dialog is closed before the selected action runs.
        eventDialog?.dismiss()

        when (event.eventType) {
            // The handler's first callback passes its result to the view model; the second is left
            // empty for every type here.
            ScheduleEventType.Assessment -> eventClickHandler.assessment(event, {
                viewModel.didSelectAssessment(it)
            }, {})

            ScheduleEventType.FillForm -> eventClickHandler.form(event, {
                viewModel.didSelectForm(it)
            }, {})

            ScheduleEventType.Program -> eventClickHandler.workout(event, {
                viewModel.didSelectWorkout(it, event)
            }, {})

            ScheduleEventType.ViewCoaching -> {
                // An event without a linked item does nothing.
                val item = event.linked_item ?: return
                val isDoc = event.sub_type == AttachmentType.Doc.type
                if (isDoc) {
                    // Documents carry their content inline instead of a URL
                    val data = item.data
                    // A missing body, or one that is not a String, becomes an empty body.
                    val body: String = data?.get("body") as? String ?: ""
                    val attachment = Attachment(event.title, event.sub_type, null, body)
                    viewModel.didSelectAttachment(attachment)
                }
                else {
                    val attachment = Attachment(event.title, event.sub_type, item.url, null)
                    viewModel.didSelectAttachment(attachment)
                }
            }

            else -> {}
        }
    }

    private fun pickDateTime() {
        val currentDateTime = Calendar.getInstance()
        val startYear = currentDateTime.get(Calendar.YEAR)
        val startMonth = currentDateTime.get(Calendar.MONTH)
        val startDay = currentDateTime.get(Calendar.DAY_OF_MONTH)
        val startHour = currentDateTime.get(Calendar.HOUR_OF_DAY)
        val startMinute = currentDateTime.get(Calendar.MINUTE)

        // Calendar's zero-based month goes into the picker and comes back in the same form, so it
        // can go straight into Calendar.set. The time picker uses 12-hour display.
        DatePickerDialog(requireContext(), {
            _, year, month, day ->

            TimePickerDialog(requireContext(), {
                _, hour, minute ->

                val pickedTime = Calendar.getInstance()
                // Only year through minute are set, so seconds and milliseconds keep the current
                // time's values.
                pickedTime.set(year, month, day, hour, minute)

                moveEvent(pickedTime.time)
            }, startHour, startMinute, false).show()
        }, startYear, startMonth, startDay).show()
    }

    fun moveEvent(date: Date) {
        // The open dialog shows the new date before the move result is known; on failure, retry
        // calls moveEvent again with the same date.
        eventDialog?.updateEventDate(date)

        viewModel.move(this.event, date) {
            if (it.isFailure) {
                ErrorDialog.displayError(requireActivity(), ErrorType.Saving) {
                    moveEvent(date)
                }
            }
        }
    }

    // Cycles the habit check-in state: Yes -> No -> Missed -> Yes
    private fun onHabitCheckin(event: ScheduleEvent) {
        this.event = event

        // Example: an event checked in as No is saved as Missed. Any other state leaves the event
        // unchanged and sends nothing.
        when (this.event.checkedIn) {
            CheckInState.Yes -> {
                this.event.checked_in_as = CheckInState.No.type
                viewModel.checkin(this.event, false)
            }

            CheckInState.No -> {
                this.event.checked_in_as = CheckInState.Missed.type
                viewModel.checkin(this.event, false)
            }

            CheckInState.Missed -> {
                this.event.checked_in_as = CheckInState.Yes.type
                viewModel.checkin(this.event, false)
            }

            else -> {}
        }
    }

    private fun onUpdateProgress(item: ScheduleEventLogbookType) {
        // Only receivers registered locally for the "didSelectTracking" action get this, with the
        // item under "trackingTypeData".
        val intent = Intent("didSelectTracking")
        intent.putExtra("trackingTypeData", item)

        val broadcaster = LocalBroadcastManager.getInstance(requireActivity())
        broadcaster.sendBroadcast(intent)
    }

    private fun onSelectEvent(event: ScheduleEvent) {
        this.event = event
        // A null value counts as not allowed to move.
        val canMoveEvent = viewModel.canMoveEvents.value ?: false

        // The dialog calls back into this fragment through these function references, so its
        // actions work on the event stored just above.
        eventDialog = ScheduleEventDialogFragment(
            event,
            canMoveEvent,
            ::onSelectEventAction,
            ::onToggleCheckin,
            ::onSelectTrackingAction,
            ::onSelectMoveEvent
        )
        eventDialog?.show(requireActivity().supportFragmentManager, "dialog")
    }

    fun onSelectEventAction() {
        eventSelected(this.event)
    }

    fun onToggleCheckin(checkin: CheckInState) {
        // Writes the chosen state directly, unlike the cycling done for habits from the list.
        this.event.checked_in_as = checkin.type
        viewModel.checkin(this.event, false)
    }

    fun onSelectTrackingAction(item: ScheduleEventLogbookType) {
        onUpdateProgress(item)
    }

    fun onSelectMoveEvent(event: ScheduleEvent) {
        this.event = event
        pickDateTime()
    }

    fun deleteEvent() {
        // On failure the error dialog's retry calls deleteEvent again, which deletes whatever
        // `event` holds at that time.
        viewModel.delete(event) {
            if (it.isFailure) {
                ErrorDialog.displayError(requireActivity(), ErrorType.Delete) {
                    deleteEvent()
                }
            }
        }
    }
}
