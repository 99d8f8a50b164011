/*
 * Plain screen that shows the name of the client the trainer is switching to, read from
 * UserPreferences when the view is created.
 */
package taldarel.application.dashboard.trainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.taldarel.ptd.R

import taldarel.store.UserPreferences

// Shown while the app switches to the client the trainer picked (TrainerDashboardCoordinator.clientSelected)
class ClientSelectInterludeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_client_select_interlude, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name is read once, and a null client leaves the text empty.
        view.findViewById<TextView>(R.id.interlude_client_name).text = UserPreferences().trainerViewingAsClient?.fullname
    }
}
