/*
 * Shows a week of schedule events in a RecyclerView bound to the shared ScheduleViewModel from
 * ScheduleCoordinator, and turns taps on the list into dialogs and view-model calls. Selecting an
 * event opens ScheduleEventDialogFragment, whose callbacks lead back into this fragment. Moving an
 * event goes through a date picker, then a time picker, then viewModel.move. The event field holds
 * the event last selected, moved or habit-checked, and the dialog callbacks, moveEvent and
 * deleteEvent act on it. A failed move or delete shows an ErrorDialog whose retry repeats the same
 * call.
 */
package taldarel.application.schedule.week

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
import com.taldarel.ptd.databinding.FragmentScheduleWeekBinding
import java.util.Calendar
import java.util.Date
import taldarel.application.schedule.ScheduleEventDialogFragment
import taldarel.application.schedule.ScheduleEventHandler
import taldarel.application.schedule.ScheduleViewModel
import taldarel.coordinators.ScheduleCoordinator
import taldarel.model.AttachmentType
import taldarel.model.Attachment
import taldarel.model.CheckInState
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEventLogbookType
import taldarel.model.ScheduleEventType
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ScheduleWeekFragment : Fragment() {

  /**
   * Holds the dialog last opened by onSelectEvent; it is dismissed on pause and before a selected
   * event is acted on.
   */
  private var eventDialog: ScheduleEventDialogFragment? = null

  private lateinit var binding: FragmentScheduleWeekBinding
  private lateinit var viewModel: ScheduleViewModel
  private lateinit var adapter: ScheduleWeekAdapter

  private val eventClickHandler =
    ScheduleEventHandler()
  private lateinit var scheduleListView: RecyclerView
  /**
   * Reading this before onSelectEvent, onSelectMoveEvent or onHabitCheckin has assigned it throws,
   * because it is lateinit.
   */
  private lateinit var event: ScheduleEvent

  // region Lifecycle

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel = ScheduleCoordinator.scheduleViewModel

    // Lets the handler show or hide loading through the view model's loading value while it
    // resolves an event.
    eventClickHandler.displayLoading = { viewModel.loading.value = View.VISIBLE }
    eventClickHandler.hideLoading = { viewModel.loading.value = View.GONE }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding =
      DataBindingUtil
        .inflate(
          inflater,
          R.layout.fragment_schedule_week,
          container,
          false
        )

    // Without a lifecycle owner the binding would not observe LiveData in the view model, and the
    // layout would not update.
    binding.lifecycleOwner = this
    binding.viewModel = viewModel

    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    adapter =
      ScheduleWeekAdapter(context!!)

    // view is non-null here because onCreateView has already returned the binding root.
    scheduleListView = view!!.findViewById(R.id.schedule_week_list_view)
    scheduleListView.layoutManager = LinearLayoutManager(context)
    scheduleListView.adapter = adapter

    adapter.didSelect = {
      onSelectEvent(it)
    }

    // Habit events cycle their state locally; every other type is passed to checkin with its
    // default arguments.
    adapter.didToggleCheckin = {
      if (it.eventType == ScheduleEventType.Habit) {
        onHabitCheckin(it)
      } else {
        viewModel.checkin(it)
      }
    }

    adapter.didSelectMoveEvent = {
      onSelectMoveEvent(it)
    }
  }

  override fun onPause() {
    eventDialog?.dismiss()

    super.onPause()
  }

  // endregion

  // region Private methods

  private fun eventSelected(event: ScheduleEvent) {
    // Closes the open dialog before dispatching by event type.
    eventDialog?.dismiss()

    when (event.eventType) {
      ScheduleEventType.Assessment ->
        eventClickHandler
          .assessment(event, { viewModel.didSelectAssessment(it) }, { })
      ScheduleEventType.FillForm -> eventClickHandler.form(event, { viewModel.didSelectForm(it) }, { })
      ScheduleEventType.Program ->
        eventClickHandler
          .workout(event, { viewModel.didSelectWorkout(it, event) }, { })
      // Nothing happens when linked_item is null. Doc attachments carry the body text, which is
      // empty when "body" is missing or not a String; all other sub types carry the url instead.
      ScheduleEventType.ViewCoaching -> event.linked_item?.let {
        if (event.sub_type == AttachmentType.Doc.type) {
          viewModel.didSelectAttachment(
            Attachment(
              event.title,
              event.sub_type,
              null,
              it.data?.get("body") as? String ?: ""
            )
          )
        } else {
          viewModel.didSelectAttachment(
            Attachment(
              event.title,
              event.sub_type,
              it.url,
              null
            )
          )
        }
      }
      else -> {
      }
    }
  }

  /**
   * Both pickers start at the current date and time, and the time picker uses 12-hour mode.
   * Cancelling either picker means moveEvent is never called.
   */
  private fun pickDateTime() {
    val currentDateTime = Calendar.getInstance()
    val startYear = currentDateTime.get(Calendar.YEAR)
    val startMonth = currentDateTime.get(Calendar.MONTH)
    val startDay = currentDateTime.get(Calendar.DAY_OF_MONTH)
    val startHour = currentDateTime.get(Calendar.HOUR_OF_DAY)
    val startMinute = currentDateTime.get(Calendar.MINUTE)

    DatePickerDialog(
      requireContext(),
      DatePickerDialog.OnDateSetListener { _, year, month, day ->
        TimePickerDialog(
          requireContext(),
          TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            val pickedDateTime = Calendar.getInstance()
            // Months are zero-based in both the picker and Calendar, so picking 3 March 14:30 sets
            // MONTH to 2. Seconds and milliseconds keep their values from getInstance.
            pickedDateTime.set(year, month, day, hour, minute)
            moveEvent(pickedDateTime.time)
          },
          startHour,
          startMinute,
          false
        ).show()
      },
      startYear,
      startMonth,
      startDay
    ).show()
  }

  private fun moveEvent(date: Date) {
    // The dialog shows the new date before the save finishes, and it keeps showing it if the move
    // fails.
    eventDialog?.updateEventDate(date)

    viewModel.move(event, date) { result ->
      result
        .onFailure {
          ErrorDialog.displayError(activity!!, ErrorType.Saving) { moveEvent(date) }
        }
    }
  }

  private fun onHabitCheckin(event: ScheduleEvent) {
    this.event = event

    // Cycles Yes to No, No to Missed, and Missed to Yes; any other state is left unchanged and not
    // sent.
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
      else -> {
      }
    }
  }

  private fun onUpdateProgress(item: ScheduleEventLogbookType) {
    // Listeners registered for the "didSelectTracking" action read the item under the
    // "trackingTypeData" key.
    val intent = Intent("didSelectTracking")
    intent.putExtra("trackingTypeData", item)
    LocalBroadcastManager
      .getInstance(activity!!)
      .sendBroadcast(intent)
  }

  private fun onSelectEvent(event: ScheduleEvent) {
    this.event = event

    // A null value is treated as not allowed to move.
    val canMoveEvents = viewModel.canMoveEvents.value ?: false

    eventDialog =
      ScheduleEventDialogFragment(
        event,
        canMoveEvents,
        ::onSelectEventAction,
        ::onToggleCheckin,
        ::onSelectTrackingAction,
        ::onSelectMoveEvent
      )

    eventDialog?.show(activity!!.supportFragmentManager, "dialog")
  }

  private fun onSelectEventAction() {
    eventSelected(event)
  }

  private fun onToggleCheckin(checkin: CheckInState) {
    // Changes the shared event in place before sending it, so the list item and the dialog see the
    // same object.
    event.checked_in_as = checkin.type
    viewModel.checkin(event, false)
  }

  private fun onSelectTrackingAction(item: ScheduleEventLogbookType) {
    onUpdateProgress(item)
  }

  private fun onSelectMoveEvent(event: ScheduleEvent) {
    this.event = event
    pickDateTime()
  }

  private fun deleteEvent() {
    // On failure the retry deletes whatever event the field holds at that moment.
    viewModel.delete(event) { result ->
      result
        .onFailure {
          ErrorDialog.displayError(activity!!, ErrorType.Delete) { deleteEvent() }
        }
    }
  }

  // endregion
}
