/*
 * Holds the client dashboard's state for data binding and routes navigation through constructor
 * callbacks. fetchDashboard loads the dashboard for the stored trainer and client, then fills
 * events, widgets, a weekly progress line and the visibility flags in one pass.
 * fetchUnreadMsgCount loads the message badge count on its own. didSelectTrainer passes the
 * trainer bio from the last successful load to the trainer profile callback.
 */
package taldarel.application.dashboard

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import taldarel.model.AdminForm
import taldarel.model.Assessment
import taldarel.model.Attachment
import taldarel.model.Dashboard
import taldarel.model.DashboardProgress
import taldarel.model.ScheduleEvent
import taldarel.model.UnreadMessages
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardViewModel(
    private val messengerViewModel: () -> ViewModel,
    private val settingsViewModel: () -> ViewModel,
    private val showTrainerProfile: (String) -> Unit,
    val showAttachments: (List<Attachment>) -> Unit,
    val showAssessment: (Assessment) -> Unit,
    private val showAssessmentVideo: (String, String) -> Unit,
    val showForm: (AdminForm) -> Unit,
    val showClientSelect: () -> Unit,
    val exitTrainerViewingAsClient: () -> Unit,
    private val logout: () -> Unit
) : ViewModel() {
    /**
     * A getter, so each access asks NetworkProvider for the API again instead of keeping one.
     */
    private val api: PtdAPI get() = NetworkProvider.ptdApi()

    // Set when a trainer has just picked a client: the dashboard shows the switch before the client's data
    var displayClientSwitchInterlude = false

    /**
     * Empty until a dashboard loads, and also when the server sends no bio.
     */
    private var trainerBio = ""

    private val _progress = MutableLiveData<String>()
    val progress: LiveData<String> = _progress

    private val _events = MutableLiveData<List<ScheduleEvent>>()
    val events: LiveData<List<ScheduleEvent>> = _events

    private val _widgets = MutableLiveData<List<DashboardProgress>>()
    val widgets: LiveData<List<DashboardProgress>> = _widgets

    private val _canMoveEvents = MutableLiveData(false)
    val canMoveEvents: LiveData<Boolean> = _canMoveEvents

    /**
     * Visibility constants bound to layout views; after a load the schedule and empty-state flags
     * are always opposite.
     */
    val displaySchedule = MutableLiveData(View.GONE)
    val displayEmpty = MutableLiveData(View.GONE)
    val displayWidgets = MutableLiveData(View.GONE)
    val loading = MutableLiveData(View.GONE)

    private val _unreadMessageCount = MutableLiveData(0)
    val unreadMessageCount: LiveData<Int> = _unreadMessageCount

    fun fetchDashboard(complete: (Result<*>) -> Unit) {
        // Without stored identifiers it returns before showing loading and never calls complete.
        val ids = UserPreferences().identifiers ?: return
        loading.value = View.VISIBLE
        api.getDashboard(ids.trainer, ids.client).enqueue(object : Callback<Dashboard> {
            override fun onResponse(call: Call<Dashboard>, response: Response<Dashboard>) {
                loading.value = View.GONE
                val dashboard = response.body()
                if (!response.isSuccessful || dashboard == null) {
                    // A non-2xx reply or an empty body fails with the status code as message and
                    // leaves the previous values on screen.
                    complete(Result.failure<Dashboard>(Exception(response.code().toString())))
                    return
                }
                trainerBio = dashboard.trainer_bio ?: ""
                _canMoveEvents.value = dashboard.can_move_events
                _events.value = dashboard.events
                displaySchedule.value = if (dashboard.events.isEmpty()) View.GONE else View.VISIBLE
                displayEmpty.value = if (dashboard.events.isEmpty()) View.VISIBLE else View.GONE
                _widgets.value = dashboard.widgets
                displayWidgets.value = if (dashboard.widgets.isEmpty()) View.GONE else View.VISIBLE
                val total = dashboard.widgets.sumOf { it.total }
                // The share of all widget items completed, rounded down by integer division:
                // widgets at 3/4 and 2/6 give 5*100/10 = 50, shown as "50% of this week done".
                // With no items the text is empty instead of dividing by zero.
                _progress.value = if (total == 0) "" else "${dashboard.widgets.sumOf { it.completed } * 100 / total}% of this week done"
                complete(Result.success(dashboard))
            }

            override fun onFailure(call: Call<Dashboard>, t: Throwable) {
                loading.value = View.GONE
                complete(Result.failure<Dashboard>(t))
            }
        })
    }

    fun fetchUnreadMsgCount() {
        api.getUnreadMessageCount().enqueue(object : Callback<UnreadMessages> {
            override fun onResponse(call: Call<UnreadMessages>, response: Response<UnreadMessages>) {
                // Failures and unsuccessful replies keep the last count, while a missing body sets
                // 0.
                if (response.isSuccessful) _unreadMessageCount.value = response.body()?.count ?: 0
            }

            override fun onFailure(call: Call<UnreadMessages>, t: Throwable) {}
        })
    }

    fun didSelectTrainer() {
        showTrainerProfile(trainerBio)
    }
}
