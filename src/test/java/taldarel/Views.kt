package taldarel

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

// What the tests do on a screen as a user does, and read of what it shows: one set for every test class.

/** Runs what is queued on the main looper (where Retrofit answers). */
fun idle() = shadowOf(getMainLooper()).idle()

/** The view and all the views inside it. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: listOf())

/** The rows of the list, laid out on a 1080 by 5000 screen once what is queued has run. */
fun rows(list: RecyclerView): List<View> {
    // Runs pending adapter updates first, so the layout sees the current data.
    idle()
    // RecyclerView creates children only for the rows that fit. A 5000 px height makes room for
    // every row the tests use.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 5000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The text of the view with that id in each row that has one. */
fun texts(list: RecyclerView, id: Int): List<String> = rows(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

/** Taps the first row that shows the text. */
fun tap(list: RecyclerView, text: String) {
    // Matches the exact text of any TextView in the row. `first` throws if no row shows it.
    rows(list).first { row -> row.allViews().any { it is TextView && it.text.toString() == text } }.performClick()
    idle()
}

/** Taps the view. */
fun tap(view: View) {
    view.performClick()
    idle()
}

/** The dialog shown last, or null. */
fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

/** The alert shown last (an error, a question). */
fun alert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

/** Waits for an error alert (not a date or time picker) to show, and returns it. */
fun TestServer.errorDialog(): AlertDialog {
    // Date and time pickers are AlertDialogs too, so they are excluded. `isShowing` rules out an
    // earlier alert that was dismissed but is still the latest.
    idleUntil { dialog().let { it is AlertDialog && it !is DatePickerDialog && it !is TimePickerDialog && it.isShowing } }
    return alert()
}

/** The view of the dialog fragment shown with that tag, or null. */
fun FragmentActivity.dialog(tag: String): View? = (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view

/** The fragment in the activity's main container. */
fun FragmentActivity.shown(): Fragment = supportFragmentManager.findFragmentById(R.id.mainContainer)!!

/** The view of the fragment in the activity's main container. */
fun FragmentActivity.shownView(): View = shown().requireView()

/** Picks the date in the date picker shown last. */
fun pickDate(year: Int, month: Int, day: Int) {
    // The cast fails if the latest dialog is not a date picker.
    val picker = dialog() as DatePickerDialog
    // The month is zero-based, as DatePicker takes it: 0 is January.
    picker.updateDate(year, month, day)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}
