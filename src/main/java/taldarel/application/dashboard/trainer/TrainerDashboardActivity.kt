/*
 * Hosts the trainer dashboard's navigation graph under a toolbar that shows Up navigation. The
 * coordinator starts fresh on a new launch and is updated after recreation. A local "didLogout"
 * broadcast sends the user to InitialActivity and closes this activity. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package taldarel.application.dashboard.trainer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController

import com.taldarel.ptd.R

import taldarel.InitialActivity
import taldarel.coordinators.TrainerDashboardCoordinator
import taldarel.shared.helpers.LocalNotificationsManager

class TrainerDashboardActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Reacts only to the "didLogout" action and ignores any other intent it is handed.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "didLogout" -> didSelectClient()
            }
        }
    }

    private var notifications: LocalNotificationsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_trainer_dashboard)

        // Paired with the unregister call in onDestroy, so the receiver lives exactly as long as
        // this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver,
            IntentFilter("didLogout")
        )

        notifications = LocalNotificationsManager(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val navController = findNavController(R.id.nav_host_fragment_content_trainer_dashboard)
        // Building the configuration from the graph makes its start destination top-level, so no
        // Up arrow shows there.
        appBarConfiguration = AppBarConfiguration(navController.graph)

        setupActionBarWithNavController(navController, appBarConfiguration)

        // savedInstanceState is null only on a fresh launch. After recreation, for example on
        // rotation, the coordinator is updated instead of started again.
        if (savedInstanceState == null) {
            TrainerDashboardCoordinator.start(this)
        } else {
            TrainerDashboardCoordinator.update(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_trainer_dashboard)
        // navigateUp returns false when there is nothing to go up to, and then the default
        // handling runs.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    private fun didSelectClient() {
        val intent = InitialActivity.newIntent(this).apply {
            addFlags(0)
        }
        startActivity(intent)
        // Finishing after the start removes the dashboard from the back stack, so Back cannot
        // return to it after logout.
        finish()
    }

    companion object {

        fun newIntent(context: Context) = Intent(context, TrainerDashboardActivity::class.java)
    }
}
