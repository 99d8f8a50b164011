/*
 * Adapts the shared client selection screen for the trainer dashboard by using the coordinator's
 * view model and retitling the toolbar.
 */
package taldarel.application.settings.clientSelect

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.taldarel.ptd.R

import taldarel.coordinators.TrainerDashboardCoordinator

class ClientSelectTrainerDashboardFragment : ClientSelectFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overrides the viewModel property with the coordinator's instance, right after the base
        // setup.
        viewModel = TrainerDashboardCoordinator.clientSelectViewModel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By onActivityCreated the view exists, so requireView does not throw here.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "View as a client"
        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = requireActivity().getDrawable(R.drawable.arrow_back)
    }
}
