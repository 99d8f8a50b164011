/*
 * Drives the schedule screen: it keeps one selected date, loads the Monday-to-Sunday week around
 * it through the injected getEventsForWeek, and publishes the formatted date, the week range, the
 * week's events and the selected day's events as LiveData. Check-in updates the event locally
 * first and re-fetches only if the save fails, while move and delete re-fetch after success.
 * Selections from the screen are passed unchanged to the navigation lambdas given to the
 * constructor.
 */
package taldarel.application.schedule

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.AdminForm
import taldarel.model.Assessment
import taldarel.model.Attachment
import taldarel.model.CheckInState
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEvents
import taldarel.model.Workout
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.shared.helpers.serverDate
import taldarel.shared.helpers.serverDateTime
import taldarel.store.UserPreferences

class ScheduleViewModel(
    private val presentScheduleAddEvent: () -> Unit,
    private val getEventsForWeek: (Date, (Result<ScheduleEvents>) -> Unit) -> Unit,
    private val showAssessment: (Assessment) -> Unit,
    private val showForm: (AdminForm) -> Unit,
    private val showScheduleEvent: (Workout, ScheduleEvent) -> Unit,
    private val showAttachment: (Attachment) -> Unit
) : ViewModel() {

    private val api: PtdAPI = NetworkProvider.ptdApi()
    /**
     * The selected day; fetchEvents and updateEvents both read it, so setDate changes it before
     * fetching.
     */
    private var date = Date()
    /**
     * Last week of events received; checkin edits its objects in place and updateEvents re-derives
     * both lists from it.
     */
    private var events: List<ScheduleEvent> = listOf()

    val loading = MutableLiveData<Int>().apply { value = View.GONE }

    private val _currentDate: MutableLiveData<String> = MutableLiveData()
    val currentDate: LiveData<String> = _currentDate

    private val _currentWeek: MutableLiveData<String> = MutableLiveData()
    val currentWeek: LiveData<String> = _currentWeek

    private val _canMoveEvents: MutableLiveData<Boolean> = MutableLiveData(false)
    val canMoveEvents: LiveData<Boolean> = _canMoveEvents

    private val _dayEvents: MutableLiveData<List<ScheduleEvent>> = MutableLiveData()
    val dayEvents: LiveData<List<ScheduleEvent>> = _dayEvents

    private val _weekEvents: MutableLiveData<List<ScheduleEvent>> = MutableLiveData()
    val weekEvents: LiveData<List<ScheduleEvent>> = _weekEvents

    fun setDate(date: Date, complete: (Result<Boolean>) -> Unit) {
        this.date = date
        fetchEvents(complete)
    }

    /** Fetches the events of the week (Monday to Sunday) of the current date. */
    fun fetchEvents(complete: (Result<Boolean>) -> Unit) {
        val weekStart = Calendar.getInstance().apply {
            time = date
            // Steps back to Monday: DAY_OF_WEEK runs Sunday=1 to Saturday=7, so Monday goes back
            // (2+5)%7=0 days, Wednesday (4+5)%7=2 and Sunday (1+5)%7=6. The time of day is kept.
            add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
        }
        val weekEnd = (weekStart.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 6) }
        _currentDate.value = SimpleDateFormat("EEEE d MMMM yyyy", Locale.UK).format(date)
        _currentWeek.value = SimpleDateFormat("d MMM", Locale.UK).format(weekStart.time) + " - " +
                SimpleDateFormat("d MMM yyyy", Locale.UK).format(weekEnd.time)
        loading.value = View.VISIBLE

        // The spinner shows until the callback; on failure events and both lists keep the previous
        // week and complete gets the same failure, while success becomes Result.success(true).
        getEventsForWeek(weekStart.time) { result ->
            loading.value = View.GONE
            result.onSuccess {
                events = it.events
                _canMoveEvents.value = it.can_move_events
                updateEvents()
            }
            complete(result.map { true })
        }
    }

    private fun updateEvents() {
        val day = serverDate(date)
        // Sorted by their date strings; the day list keeps events whose date string starts with
        // the server form of the selected date.
        val sorted = events.sortedBy { it.date }
        _weekEvents.value = sorted
        _dayEvents.value = sorted.filter { it.date.startsWith(day) }
    }

    /** Saves the event's check-in state; with toggle, first flips it between complete and missed. */
    fun checkin(event: ScheduleEvent, toggle: Boolean = true) {
        // Without stored identifiers nothing changes and no request is made.
        val identifiers = UserPreferences().identifiers ?: return
        if (toggle) {
            // Yes becomes Missed and any other state becomes Yes; with toggle false the current
            // state is sent again as it is.
            event.checked_in_as = if (event.checkedIn == CheckInState.Yes) CheckInState.Missed.type else CheckInState.Yes.type
        }
        // Published before the request so the row updates at once; the change shows in the lists
        // when event is one of the objects held in events.
        updateEvents()

        api.checkinEvent(identifiers.trainer, identifiers.client, event.id, event.checkedIn.type)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // show the server's state again when it was not saved
                    if (!response.isSuccessful) fetchEvents { }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    fetchEvents { }
                }
            })
    }

    fun move(event: ScheduleEvent, date: Date, complete: (Result<Boolean>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return
        // Without stored identifiers this returns without calling complete, as delete does.
        api.moveScheduleEvent(identifiers.trainer, identifiers.client, event.id, serverDateTime(date))
            .enqueue(reloading(complete))
    }

    fun delete(event: ScheduleEvent, complete: (Result<Boolean>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return
        api.deleteScheduleEvent(identifiers.trainer, identifiers.client, event.id).enqueue(reloading(complete))
    }

    /**
     * Shared by move and delete: a successful response starts a re-fetch of the week and reports
     * success at once, without waiting for it; an HTTP error reports its status message, a network
     * failure its throwable, and neither re-fetches.
     */
    private fun <T> reloading(complete: (Result<Boolean>) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                fetchEvents { }
                complete(Result.success(true))
            } else {
                complete(Result.failure(Exception(response.message())))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            complete(Result.failure(t))
        }
    }

    fun didSelectAddEvent() {
        presentScheduleAddEvent()
    }

    fun didSelectAssessment(assessment: Assessment) {
        showAssessment(assessment)
    }

    fun didSelectForm(form: AdminForm) {
        showForm(form)
    }

    fun didSelectWorkout(workout: Workout, event: ScheduleEvent) {
        showScheduleEvent(workout, event)
    }

    fun didSelectAttachment(attachment: Attachment) {
        showAttachment(attachment)
    }
}
