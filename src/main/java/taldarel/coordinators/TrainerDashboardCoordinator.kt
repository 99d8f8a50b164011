package taldarel.coordinators

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import com.taldarel.ptd.R
import taldarel.App
import taldarel.application.dashboard.trainer.TrainerAdminSwitchViewModel
import taldarel.application.dashboard.trainer.TrainerDashboardViewModel
import taldarel.application.settings.clientSelect.ClientSelectViewModel
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

object TrainerDashboardCoordinator : Coordinator, ViewModelProvider.AndroidViewModelFactory() {

    private val messengerCoordinator = MessengerCoordinator
    private val settingsCoordinator = SettingsCoordinator
    private lateinit var activity: FragmentActivity
    private lateinit var prefs: UserPreferences

    private var trainerVM: TrainerDashboardViewModel? = null

    override  fun <T : ViewModel> create(modelClass: Class<T>): T =
        with(modelClass) {
            when {
                this == TrainerDashboardViewModel::class.java ->
                    TrainerDashboardViewModel(
                        enterMessages = {activity.findNavController(R.id.nav_host_fragment_content_trainer_dashboard).navigate(R.id.action_TrainerDashboard_to_TrainerMessenger) },
                        messengerProvider = { messengerCoordinator.getTrainerMessengerViewModel() },
                        enterClientSelect = { showClientSelect() },
                        settingsModel = { settingsCoordinator.getTrainerSettingsViewModel() },
                    ) as T
                this == ClientSelectViewModel::class.java -> ClientSelectViewModel(
                    complete = {clientSelected()}
                ) as T
                this == TrainerAdminSwitchViewModel::class.java -> TrainerAdminSwitchViewModel() as T
                else -> throw IllegalArgumentException("No ViewModel registered for ${modelClass}")
            }
        }

    val trainerViewModel: TrainerDashboardViewModel
        get() {
            if (trainerVM == null) trainerVM = create(TrainerDashboardViewModel::class.java)
            return trainerVM as TrainerDashboardViewModel
        }

    val clientSelectViewModel: ClientSelectViewModel
        get() = create(ClientSelectViewModel::class.java)

    val trainerAdminViewModel: TrainerAdminSwitchViewModel
        get() = create(TrainerAdminSwitchViewModel::class.java)

    override fun start(activity: FragmentActivity) {
        this.activity = activity
        messengerCoordinator.start(activity)
        settingsCoordinator.start(activity)
        prefs = UserPreferences()
    }
    override fun update(activity: FragmentActivity) {
        this.activity = activity
        messengerCoordinator.update(activity)
        settingsCoordinator.update(activity)
    }
    internal fun clientSelected() {
        // Broadcast "didLogout" after a short delay, while the interlude is shown
        Handler(Looper.getMainLooper()).postDelayed({
                val intent = Intent("didLogout")
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent) }, 1500)
        activity.findNavController(R.id.nav_host_fragment_content_trainer_dashboard).navigate(R.id.action_ClientSelect_to_ClientSelectInterlude)
    }
    internal fun showClientSelect() {
        activity.findNavController(R.id.nav_host_fragment_content_trainer_dashboard).navigate(R.id.action_TrainerDashboard_to_ClientSelect)
    }
    internal fun showAdminSwitch() {
        activity.findNavController(R.id.nav_host_fragment_content_trainer_dashboard).navigate(R.id.action_TrainerDashboard_to_AdminSwitch)
    }

    private fun logout() {
        prefs.reset()
        val jwt = JWTToken(App.appContext)
        jwt.setToken(null)
        val intent = Intent("didLogout")
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }
}
