package taldarel

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import taldarel.application.authentication.AuthenticationActivity
import taldarel.application.dashboard.trainer.TrainerDashboardActivity
import taldarel.application.main.MainActivity
import taldarel.model.UserType
import taldarel.shared.helpers.RateLimiter
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

// The launcher: no session leads to the login; a trainer to the trainer home, unless viewing the app as a client
class InitialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the app starts here for each person: data fetched for the one before is due again
        RateLimiter.resetAll()
        val prefs = UserPreferences()
        val next = when {
            JWTToken(this).token == null -> AuthenticationActivity.newIntent(this)
            prefs.userType == UserType.trainer && prefs.trainerViewingAsClient == null -> TrainerDashboardActivity.newIntent(this)
            else -> MainActivity.newIntent(this)
        }
        startActivity(next)
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, InitialActivity::class.java)
        }
    }
}
