/*
 * Handles the reply to the admin token request. It holds the TrainerAdminSwitchFragment so it can
 * reach that fragment's view, start an activity from it and show error dialogs in its context.
 */
package taldarel.application.dashboard.trainer

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button

import com.taldarel.ptd.R

import taldarel.model.AdminToken
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Opens the admin website signed in with the token; the button shows again for the next time
class AdminTokenCallback(private val fragment: TrainerAdminSwitchFragment) : Callback<AdminToken> {

    override fun onResponse(call: Call<AdminToken>, response: Response<AdminToken>) {
        // The open_admin button is shown again on both outcomes; the lookup does nothing when the
        // fragment has no view.
        fragment.view?.findViewById<Button>(R.id.open_admin)?.visibility = View.VISIBLE
        val token = response.body()
        if (response.isSuccessful && token != null) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(token.url)))
        } else {
            // A bad reply or an empty body gives the general error, and a network failure gives
            // the network error; with no context, no dialog is shown.
            fragment.context?.let { ErrorDialog.displayError(it, ErrorType.General) }
        }
    }

    override fun onFailure(call: Call<AdminToken>, t: Throwable) {
        fragment.view?.findViewById<Button>(R.id.open_admin)?.visibility = View.VISIBLE
        fragment.context?.let { ErrorDialog.displayError(it, ErrorType.Network) }
    }
}
