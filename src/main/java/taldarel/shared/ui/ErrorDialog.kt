/*
 * Shows an ErrorType's title and label in an AlertDialog, either with one dismiss button or with
 * Retry and Cancel.
 */
package taldarel.shared.ui

import android.app.AlertDialog
import android.content.Context

object ErrorDialog {

    /**
     * With a null listener, the button only dismisses the dialog.
     */
    fun displayError(context: Context, type: ErrorType, buttonTitle: String = "OK") {
        AlertDialog.Builder(context)
            .setTitle(type.title)
            .setMessage(type.label)
            .setPositiveButton(buttonTitle, null)
            .show()
    }

    /**
     * Retry runs the callback as the dialog closes; Cancel only closes it.
     */
    fun displayError(context: Context, type: ErrorType, retry: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(type.title)
            .setMessage(type.label)
            .setPositiveButton("Retry") { _, _ -> retry() }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
