package taldarel.coordinators

import android.content.Intent
import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.taldarel.ptd.R

import taldarel.App
import taldarel.application.assessments.detail.AssessmentViewModel
import taldarel.application.assessments.instructions.AssessmentInstructionsViewModel
import taldarel.application.assessments.video.AssessmentVideoViewModel
import taldarel.application.attachments.AttachmentsViewModel
import taldarel.application.dashboard.DashboardFragment
import taldarel.application.dashboard.DashboardViewModel
import taldarel.application.dashboard.trainer.TrainerProfileFragment
import taldarel.application.forms.detail.FormViewModel
import taldarel.application.settings.clientSelect.ClientSelectFragment
import taldarel.application.settings.clientSelect.ClientSelectViewModel
import taldarel.store.JWTToken

object DashboardCoordinator : EventCoordinator() {
    private lateinit var activity: FragmentActivity
    private var messengerCoordinator = MessengerCoordinator
    private var settingsCoordinator = SettingsCoordinator

    private val sharedPreferences: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(App.appContext)

    private var dashboard: DashboardFragment? = null
    private var dashboardVM: DashboardViewModel? = null

    fun getDashboardViewModel(): DashboardViewModel {
        return dashboardVM ?: run {
            create(DashboardViewModel::class.java).also { dashboardVM = it }
        }
    }

    fun getClientSelectViewModel(): ClientSelectViewModel {
        return create(ClientSelectViewModel::class.java)
    }

    override fun start(activity: FragmentActivity) {
        super.start(activity)
        this.activity = activity
        messengerCoordinator.start(activity)
        settingsCoordinator.start(activity)
        showDashboard()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
        messengerCoordinator.update(activity)
        settingsCoordinator.update(activity)
        super.update(activity)
    }

    private fun showDashboard() {
        dashboard = DashboardFragment.newInstance()
        dashboard?.let { activity.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, it).commit() }
    }

    internal fun showTrainerProfile(bio: String) {
        activity.supportFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            TrainerProfileFragment(bio).show(this, "trainerProfile")
        }
    }

    internal fun showClientSelect() {
        activity.supportFragmentManager.beginTransaction()
            .add(ClientSelectFragment().apply { viewModel = getClientSelectViewModel() }, null)
            .addToBackStack(null)
            .commit()
    }

    internal fun clientSelected() {
        dashboardVM?.displayClientSwitchInterlude = true
        dashboard?.userUpdated()
    }

    fun reloadDashboard() {
        dashboard?.userUpdated()
    }

    internal fun exitTrainerViewingAsClient() {
        prefs.trainerViewingAsClient = null
        val intent = Intent("didLogout")
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    fun logout() {
        prefs.reset()
        val token = JWTToken(App.appContext)
        token.setToken(null)
        val intent = Intent("didLogout")
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when (modelClass) {
            DashboardViewModel::class.java -> DashboardViewModel(
                    messengerCoordinator::getMessengerMenuViewModel,
                    settingsCoordinator::getSettingsViewModel,
                    this::showTrainerProfile,
                    this::showAttachments,
                    this::showAssessment,
                    this::showAssessmentVideo,
                    this::showForm,
                    this::showClientSelect,
                    this::exitTrainerViewingAsClient,
                    this::logout
            )
            ClientSelectViewModel::class.java -> ClientSelectViewModel(
                    complete = { clientSelected() }
            )
            AssessmentViewModel::class.java -> super.create(modelClass)
            AssessmentInstructionsViewModel::class.java -> super.create(modelClass)
            AttachmentsViewModel::class.java -> super.create(modelClass)
            AssessmentVideoViewModel::class.java -> super.create(modelClass)
            FormViewModel::class.java -> {
                super.create(modelClass)
            }
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
