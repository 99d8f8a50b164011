/*
 * Reuses the shared settings menu for trainers by passing true to the base fragment. After the
 * base onCreate runs, it replaces the base view model with the one supplied by the settings
 * coordinator.
 */
package taldarel.application.dashboard.trainer

import android.os.Bundle

import taldarel.application.settings.menu.SettingsMenuFragment
import taldarel.coordinators.SettingsCoordinator

class TrainerSettingsFragment : SettingsMenuFragment(true) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel = SettingsCoordinator.getSettingsViewModel()
    }


    companion object {
        @JvmStatic
        fun newInstance(): TrainerSettingsFragment {
            return TrainerSettingsFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
