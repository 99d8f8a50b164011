/*
 * Both entry points take the hosting activity, and TabBarCoordinator keeps it for its later screen
 * changes.
 */
package taldarel.coordinators

import androidx.fragment.app.FragmentActivity

interface Coordinator {
    fun start(activity: FragmentActivity)
    fun update(activity: FragmentActivity)
}
