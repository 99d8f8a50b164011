/*
 * Shows an admin switch screen whose button, when tapped, hides itself and asks the view model for
 * an admin token, handing it a callback built around this fragment. The toolbar's navigation icon
 * navigates up.
 */
package taldarel.application.dashboard.trainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.taldarel.ptd.R

import taldarel.coordinators.TrainerDashboardCoordinator

class TrainerAdminSwitchFragment : Fragment() {

    private lateinit var viewModel: TrainerAdminSwitchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned here so the lateinit field is set before the click handler wired in
        // onActivityCreated can read it; reading it earlier would throw.
        viewModel = TrainerDashboardCoordinator.trainerAdminViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trainer_admin_switch, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Button>(R.id.open_admin).also { button ->
            button.setOnClickListener {
                // Hiding the button first blocks a second tap from starting another token request;
                // nothing in this class makes it visible again.
                button.visibility = View.GONE

                viewModel.fetchAdminToken(
                    AdminTokenCallback(
                        this
                    )
                )
            }
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { findNavController().navigateUp() }
    }

    companion object {

        @JvmStatic
        fun newInstance(): TrainerAdminSwitchFragment {
            val fragment = TrainerAdminSwitchFragment()
            // The bundle stays empty; this class reads no arguments from it.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
