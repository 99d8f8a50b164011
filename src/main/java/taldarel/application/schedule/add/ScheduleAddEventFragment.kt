/*
 * Presents a full-screen dialog with a form for a new schedule event's date, title and note, and
 * saves it through the view model. onCreateView builds the form and onActivityCreated wires the
 * toolbar, so both must have run before the save item can call submitForm. Saving validates, reads
 * the values by tag, shows the loading overlay and waits for the view model's result. On success
 * it sends a local "scheduleEventsUpdated" broadcast and closes; on failure it shows an error
 * dialog.
 */
package taldarel.application.schedule.add

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.helper.date
import com.thejuki.kformmaster.helper.form
import com.thejuki.kformmaster.helper.text
import com.thejuki.kformmaster.helper.textArea
import com.thejuki.kformmaster.model.BaseFormElement
import java.util.Date
import taldarel.coordinators.ScheduleCoordinator
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.LoadingOverlay

// made again by the system after a rotation with a new view model of its coordinator (it holds no state of the dialog)
class ScheduleAddEventFragment(private val viewModel: ScheduleAddEventViewModel = ScheduleCoordinator.create(ScheduleAddEventViewModel::class.java)) : DialogFragment() {

    /**
     * Assigned in onActivityCreated; submitForm shows it while saving and hides it once a result
     * arrives.
     */
    lateinit var loadingSpinner: LoadingOverlay
    /**
     * Assigned in setupForm during onCreateView; validate and submitForm read its elements.
     */
    private lateinit var formBuilder: FormBuildHelper

    //region Lifecycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_schedule_add_event, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        setupForm(recyclerView)
        // Lets the window shrink when the keyboard opens, so lower fields such as the note area
        // can still be reached.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style must be set here in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loadingSpinner = requireView().findViewById(R.id.loadingOverlay)
        loadingSpinner.visibility = View.INVISIBLE

        // The close arrow dismisses the dialog without saving.
        requireView().findViewById<Toolbar>(R.id.toolbar)
                .setNavigationOnClickListener { dismiss() }
        requireView().findViewById<Toolbar>(R.id.toolbar)
                .inflateMenu(R.menu.save_action)
        // The save item submits the form; returning true marks the click as handled.
        requireView().findViewById<Toolbar>(R.id.toolbar)
                .setOnMenuItemClickListener {
                    submitForm()
                    true
                }
    }
    //endregion

    //region Form
    /** Builds the form inside the given recycler view */
    private fun setupForm(recyclerView: RecyclerView) {
        val context = context ?: return

        // Each element's tag is its Tag ordinal (Date 0, Title 1, Note 2), which is how submitForm
        // later finds its value.
        formBuilder = form(context, recyclerView) {
            date(Tag.Date.ordinal) {
                title = "Date"
                // Starts at the current date and time, so a saved event defaults to now.
                dateValue = Date()
                isRequired = true
                displayDateFormat = "dd/MM/yyyy h:mm a"
            }
            text(Tag.Title.ordinal) {
                title = "Title"
                isRequired = true
                hint = "Required"
            }
            textArea(Tag.Note.ordinal) {
                title = "Note"
                hint = "Add notes"
                rows = 3
            }
        }
    }

    /**
     * When the form is invalid, every failing element gets the same "required" message. For
     * example, an empty title marks only the title field, and the method returns false.
     */
    private fun validate(): Boolean {
        val errorMessage = "This field is required."

        if (!formBuilder.isValidForm) {
            formBuilder.elements.forEach { element ->
                if (!element.isValid) { element.setError(errorMessage) }
            }
        }
        return formBuilder.isValidForm
    }

    internal fun submitForm() {
        if (validate()) {
            // Current time as a fallback; it is replaced when the date element is found.
            var eventDate = serverDateTime(Date())
            var title = ""
            var note = ""

            formBuilder.elements.forEach { element ->
                when {
                    element.tag == Tag.Title.ordinal -> title = element.getValueAsString()
                    element.tag == Tag.Note.ordinal -> note = element.getValueAsString()
                    // Only the date element is cast to DateElement, so its Date value can be
                    // passed to serverDateTime.
                    element.tag == Tag.Date.ordinal -> eventDate = serverDateTime((element as BaseFormElement.DateElement).dateValue)
                }
            }

            loadingSpinner.visibility = View.VISIBLE
            // The callback may arrive after the fragment has been detached; the isAdded check
            // skips any UI work in that case.
            viewModel.saveClientEvent(eventDate, title, note) { result ->
                if (!isAdded) return@saveClientEvent
                if (result.isSuccess) {
                    // Other screens can listen for this action name to reload their events.
                    LocalBroadcastManager.getInstance(context!!)
                            .sendBroadcast(Intent("scheduleEventsUpdated"))
                    loadingSpinner.visibility = View.INVISIBLE
                    viewModel.onDismiss()
                    dismiss()
                } else {
                    // The overlay is hidden from the error dialog's callback, and the form stays
                    // open for another try.
                    ErrorDialog.displayError(activity!!, ErrorType.Saving) {
                        loadingSpinner.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
    //endregion

    //region Fragment Arguments
    enum class Tag { Date, Title, Note }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: ScheduleAddEventViewModel): ScheduleAddEventFragment {
            val fragment = ScheduleAddEventFragment(viewModel)
            // Holds no values; the view model is passed through the constructor.
            fragment.arguments = Bundle()

            return fragment
        }
    }
    //endregion

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Makes the dialog window fill the screen, since the window does not take this size on
            // its own.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
