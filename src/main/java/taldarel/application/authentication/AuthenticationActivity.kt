/*
 * Shows the authentication screen and hands control to AuthenticationCoordinator, then opens the
 * initial screen and registers for push notifications once login completes. Registration runs in a
 * background AsyncTask that gets a Pushy device token and sends it to the server under the
 * platform "android". Pushy listening starts only after the server answers that request
 * successfully. The task hands either the token or the caught exception to onPostExecute.
 */
package taldarel.application.authentication

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.taldarel.ptd.R

import me.pushy.sdk.Pushy

import okhttp3.ResponseBody

import taldarel.InitialActivity
import taldarel.coordinators.AuthenticationCoordinator
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthenticationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // Set before start is called, so the coordinator already has this handler when login
        // finishes.
        AuthenticationCoordinator.loginComplete = {
            Log.i("PTD", "AUTH COMPLETE!!!!")
            startActivity(InitialActivity.newIntent(this))
            pushRegister()
        }
        AuthenticationCoordinator.start(this)
    }

    private fun pushRegister() {
        RegisterForPushNotificationsAsync(this).execute()
    }

    class RegisterForPushNotificationsAsync(var activity: AuthenticationActivity) : AsyncTask<Void, Void, Any>() {
        private val api: PtdAPI = NetworkProvider.ptdApi()
        override fun doInBackground(vararg params: Void?): Any {
            return try {
                // Pushy.register blocks until it has a token, so it runs in doInBackground rather
                // than on the main thread.
                val deviceToken: String = Pushy.register(activity)
                api.registerNotificationToken("android", deviceToken)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) { }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if(response.isSuccessful) {
                                Pushy.listen(activity)
                            }
                        }
                    })
                deviceToken
            } catch (exc: Exception) {
                exc
            }
        }

        override fun onPostExecute(result: Any) {
            // The result's type picks the branch: a caught exception or the token.
            if (result is Exception) {
                val errorMessage = result.message.toString()
            } else {
                val deviceToken = result.toString()
                val msg = "Pushy device token 2: $deviceToken\n\n(copy from logcat)"
            }
        }
    }
    companion object {
        /**
         * Builds an explicit intent for this activity from any context.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, AuthenticationActivity::class.java)
        }
    }
}
