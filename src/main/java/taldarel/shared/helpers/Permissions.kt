package taldarel.shared.helpers

import android.content.Context

import androidx.fragment.app.Fragment

/** True the first time the app is about to ask for the permission (no system prompt shown for it yet), false after:
 *  with no rationale to show, a permission never asked for is requested, one asked for before is left to the settings. */
fun Fragment.isFirstRequest(permission: String): Boolean {
    // Kept in its own preferences file, one flag per permission name; apply() writes later, but
    // reads see the change at once.
    val asked = requireContext().getSharedPreferences("permissions", Context.MODE_PRIVATE)
    if (asked.getBoolean(permission, false)) return false
    asked.edit().putBoolean(permission, true).apply()
    return true
}
