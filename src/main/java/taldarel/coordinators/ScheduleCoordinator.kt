/*
 * Shows the schedule screen, opens the add-event dialog and loads one week of events from the
 * network. The object keeps the current activity and schedule fragment in static state. start must
 * run before anything that uses the activity, because that field is lateinit. The view models
 * built in create get this object's methods as callbacks, so screen actions come back here. Saving
 * a new event calls reloadSchedule on the fragment that is shown. Assessment, attachment and form
 * view models are passed to the parent factory.
 */
package taldarel.coordinators

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import com.taldarel.ptd.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import taldarel.application.assessments.detail.AssessmentViewModel
import taldarel.application.assessments.instructions.AssessmentInstructionsViewModel
import taldarel.application.assessments.video.AssessmentVideoViewModel
import taldarel.application.attachments.AttachmentsViewModel
import taldarel.application.forms.detail.FormViewModel
import taldarel.application.schedule.ScheduleFragment
import taldarel.application.schedule.ScheduleViewModel
import taldarel.application.schedule.add.ScheduleAddEventFragment
import taldarel.application.schedule.add.ScheduleAddEventViewModel
import taldarel.model.ScheduleEvents
import taldarel.networking.NetworkProvider

@SuppressLint("StaticFieldLeak")
object ScheduleCoordinator: EventCoordinator() {
    /**
     * Set by start and update; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    /**
     * Assigned in showSchedule; until then reloadSchedule does nothing, because it calls through a
     * null-safe access.
     */
    var scheduleFragment: ScheduleFragment? = null

    private var scheduleVM: ScheduleViewModel? = null
    /**
     * Built on first read and cached in scheduleVM, so every later read returns the same instance.
     */
    val scheduleViewModel: ScheduleViewModel get() {
        if (scheduleVM == null)
            scheduleVM = create(ScheduleViewModel::class.java)

        return scheduleVM as ScheduleViewModel
    }


    override fun start(activity: FragmentActivity) {
        super.start(activity)
        this.activity = activity

        // The activity must be stored above first, since showSchedule uses it for the fragment
        // transaction.
        showSchedule()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity

        // The field is replaced before the parent runs its own update with the new activity.
        super.update(activity)
    }

    private fun showSchedule() {
        // Each call makes a new fragment and replaces what mainContainer holds; no back-stack
        // entry is added.
        scheduleFragment = ScheduleFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, scheduleFragment!!)
            .commit()
    }

    //region Schedule

    internal fun showScheduleAddEvent() {
        // A new view model is made for each dialog and is not cached.
        val vm = create(ScheduleAddEventViewModel::class.java)
        val t = activity.supportFragmentManager.beginTransaction()
        // With the transaction on the back stack, pressing Back pops it and closes the dialog.
        t.addToBackStack(null)
        ScheduleAddEventFragment(vm).show(t, "scheduleAddEvent")
    }

    internal fun reloadSchedule() {
        scheduleFragment?.reloadSchedule()
    }

    /** The events of the week that begins on the given date. */
    internal fun getEventsForWeek(date: Date, complete: (Result<ScheduleEvents>) -> Unit) {
        // With no stored identifiers, complete is called at once with a failure and no request is
        // sent.
        val identifiers = prefs.identifiers ?: return complete(Result.failure(Exception("No signed-in client")))
        // The range is inclusive and covers seven days: a start on the 1st ends on the 7th, and
        // Calendar rolls into the next month or year when needed.
        val end = Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_MONTH, 6) }.time
        // A fixed locale keeps the digits in the date strings the same on every device.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.UK)
        NetworkProvider.ptdApi().getScheduleEvents(identifiers.trainer, identifiers.client, day.format(date), day.format(end))
            .enqueue(object : Callback<ScheduleEvents> {
                override fun onResponse(call: Call<ScheduleEvents>, response: Response<ScheduleEvents>) {
                    val body = response.body()
                    // A non-2xx status or an empty body becomes a failure that carries the HTTP
                    // status message.
                    if (response.isSuccessful && body != null) complete(Result.success(body))
                    else complete(Result.failure(Exception(response.message())))
                }

                // Called for transport errors and for response conversion errors.
                override fun onFailure(call: Call<ScheduleEvents>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }
    //endregion

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches on the exact Class object; the result is cast to T without a check.
        return when (modelClass) {

            //region super classes

            AssessmentViewModel::class.java -> super.create(modelClass)

            AssessmentInstructionsViewModel::class.java -> super.create(modelClass)

            AttachmentsViewModel::class.java -> super.create(modelClass)

            AssessmentVideoViewModel::class.java -> super.create(modelClass)

            FormViewModel::class.java -> super.create(modelClass)
            //endregion

            ScheduleAddEventViewModel::class.java -> {
                // Adding an event refreshes the week the schedule fragment is showing.
                ScheduleAddEventViewModel(
                    addEvent = ::reloadSchedule
                )
            }

            ScheduleViewModel::class.java -> {
                // showAssessment, showForm, showWorkout and showAttachment come from the parent
                // coordinator.
                ScheduleViewModel(
                    presentScheduleAddEvent = ::showScheduleAddEvent,
                    getEventsForWeek = ::getEventsForWeek,
                    showAssessment = ::showAssessment,
                    showForm = ::showForm,
                    showScheduleEvent = ::showWorkout,
                    showAttachment = ::showAttachment
                )
            }
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
