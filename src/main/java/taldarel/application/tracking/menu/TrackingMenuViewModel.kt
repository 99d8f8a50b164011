/*
 * Forwards a selected tracking menu item to the select callback given at construction.
 */
package taldarel.application.tracking.menu

import androidx.lifecycle.ViewModel
import taldarel.model.TrackingMenuItem

class TrackingMenuViewModel(private val select: (TrackingMenuItem) -> Unit) : ViewModel() {

    fun didSelectMenuItem(item: TrackingMenuItem) {
        select(item)
    }
}
