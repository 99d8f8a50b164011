/*
 * Shows a full-screen dialog for editing or deleting one workout result, with one form field per
 * result column plus a date, notes and a delete button. The view model comes from
 * WorkoutCoordinator in onCreate and must be set before onCreateView binds it and builds the form
 * from its set and entry columns. Each field is tagged either with its column id or with a
 * negative id from Tag. submitForm later reads those tags to turn field values back into a
 * ResultRecord. Save and delete report through callbacks that close the dialog on success or offer
 * a retry dialog on failure.
 */
package taldarel.application.workout.results.edit

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutResultEditBinding
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.helper.button
import com.thejuki.kformmaster.helper.date
import com.thejuki.kformmaster.helper.form
import com.thejuki.kformmaster.helper.number
import com.thejuki.kformmaster.helper.text
import com.thejuki.kformmaster.helper.textArea
import java.util.Date
import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.ResultRecord
import taldarel.model.ResultSetRecord
import taldarel.model.ResultUnitInputType
import taldarel.shared.helpers.dateTimeFromServer
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class WorkoutResultEditFragment : DialogFragment() {

    private lateinit var binding: FragmentWorkoutResultEditBinding
    lateinit var viewModel: WorkoutResultEditViewModel
    private lateinit var formBuilder: FormBuildHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        // Must run before onCreateView, which reads this lateinit field for the binding and for
        // setupForm.
        viewModel = WorkoutCoordinator.getWorkoutResultEditViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The RecyclerView comes from the inflated layout, and the form builder fills it with one
        // row per form element.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout_result_edit, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        val view = binding.root.findViewById<RecyclerView>(R.id.recyclerView)
        setupForm(view)
        // Resizing the window for the soft keyboard keeps the lower form fields reachable while
        // typing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The back arrow closes the dialog without saving, and the save menu item runs submitForm;
        // returning true marks the click as handled.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.save_action)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            submitForm()
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Every invalid element gets the same required-field message, and only when the whole form is
     * invalid. The validity flag is then read again for the result.
     */
    private fun validate(): Boolean {
        if (!formBuilder.isValidForm) {
            formBuilder.elements.forEach {
                if (!it.isValid) it.error = "This field is required."
            }
        }
        return formBuilder.isValidForm
    }

    // negative: the result columns take their ids as tags
    private enum class Tag(val id: Int) {
        Date(-1),
        Notes(-2),
        Delete(-3)
    }

    /**
     * Retrieve the form values and submit the result.
     */
    internal fun submitForm() {
        // Starts from the current time as the date, which the Date element's value replaces. Each
        // element whose tag is not Date, Notes or Delete becomes one ResultSetRecord keyed by its
        // column id as a string, so a column with id 7 yields a record named "7".
        if (validate()) {
            val records = arrayListOf<ResultSetRecord>()
            var date = serverDateTime(Date())
            var notes = ""
            formBuilder.elements.forEach {
                when {
                    it.tag == Tag.Date.id -> date = it.valueAsString
                    it.tag == Tag.Notes.id -> notes = it.valueAsString
                    it.tag != Tag.Delete.id -> records.add(
                        ResultSetRecord(null, it.tag.toString(), it.valueAsString, null)
                    )
                }
            }

            val setNumber = viewModel.set.set_number
            viewModel.saveRecord(
                ResultRecord(date, notes, null, records, setNumber)
            ) { result ->
                if (result.isSuccess) {
                    viewModel.onDismiss.invoke()
                    dismiss()
                }
                else if (isAdded) ErrorDialog.displayError(activity!!, ErrorType.Saving) {
                    submitForm()
                }
            }
        }
    }

    /**
     * Setup form UI.
     */
    private fun setupForm(recycler: RecyclerView) {
        // Without a context the form is not built and formBuilder stays uninitialized.
        val context = context ?: return
        formBuilder = form(context, recycler) {
            val set = viewModel.set
            date(Tag.Date.id) {
                label = "Date"
                hint = ""
                initDate = set?.date?.dateTimeFromServer()
            }
            viewModel.entry.columnsSorted.forEach {
                // The stored value for a column is the record of the set whose recordset_id equals
                // the column id, or null when there is none.
                val value = set?.records
                    ?.firstOrNull { r -> r.recordset_id == it.id }
                    ?.record
                when (it.unitType) {
                    ResultUnitInputType.int -> {
                        Log.i("ResultUnitInputType", "int")
                        number(it.id.toInt()) {
                            label = it.unit
                            hint = ""
                            // Whole-number columns still parse the stored text as a double, for
                            // example "12" becomes 12.0, and useDecimal false limits entry to
                            // integers.
                            if (!value.isNullOrBlank()) init = value.toDouble()
                            useDecimal = false
                        }
                    }
                    ResultUnitInputType.decimal -> {
                        Log.i("ResultUnitInputType", "decimal")
                        number(it.id.toInt()) {
                            label = it.unit
                            hint = ""
                            if (!value.isNullOrBlank())
                                init = value.toDouble()
                            useDecimal = true
                        }
                    }
                    ResultUnitInputType.string -> {
                        Log.i("ResultUnitInputType", "string")
                        text(it.id.toInt()) {
                            label = it.unit
                            hint = ""
                            if (!value.isNullOrBlank()) init = value
                        }
                    }
                    ResultUnitInputType.time -> {
                        Log.i("ResultUnitInputType", "time")
                        text(it.id.toInt()) {
                            label = it.unit
                            hint = "HH:MM"
                            // A numeric stored value such as "125" shows as "02:05", using minutes
                            // over 60 as hours. Non-numeric text is shown unchanged.
                            if (!value.isNullOrBlank()) init = valueToTime(context, value, it.unit)
                            hideKeyboard = false

                        }
                    }
                    ResultUnitInputType.date -> {
                        Log.i("ResultUnitInputType", "date")
                        date(it.id.toInt()) {
                            label = it.unit
                            hint = ""
                            if (!value.isNullOrBlank())
                                // Date columns use the same server date format as the set's own
                                // date.
                                initDate = value.dateTimeFromServer()
                        }
                    }
                }
            }
            textArea(Tag.Notes.id) {
                label = "Notes"
                hint = "Leave notes about your workout today."
                init = set?.note ?: ""
            }
            button(Tag.Delete.id) {
                text = "Delete Result"
                textAllCaps = true
                backgroundColor = context.colorAttribute(R.attr.colorError)
                textColor = context.colorAttribute(R.attr.colorOnError)
                // Delete appears as a form element, but submitForm skips it by its tag, so it
                // never becomes a record.
                onClick{ deleteRecord() }
            }
        }
    }

    internal fun deleteRecord() {
        // Follows the same success and retry pattern as saving, with the delete error type.
        viewModel.deleteRecord { result ->
            if (result.isSuccess) {
                viewModel.onDismiss.invoke()
                dismiss()
            }
            else if (isAdded) ErrorDialog.displayError(activity!!, ErrorType.Delete)  {
                deleteRecord()
            }
        }
    }

    override fun onStart() {
        //Make the size fullscreen
        super.onStart()
        // Applied after the base call shows the dialog, so the window takes the whole screen and
        // slides in.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
                WorkoutResultEditFragment().apply {
                    // The bundle stays empty; the fragment takes all its data from the
                    // coordinator's view model.
                    arguments = Bundle()
                }
    }

    /** A time kept as a number shown as its two parts, e.g. 90 -> 01:30. */
    private fun valueToTime(context: Context, value: String, unit: String?): String {
        // A fractional value is truncated first, so "90.7" gives 90 and shows as "01:30".
        val number = value.toDoubleOrNull()?.toInt() ?: return value
        return "%02d:%02d".format(number / 60, number % 60)
    }

    private fun Context.colorAttribute(attr: Int): Int {
        val value = TypedValue()
        // Resolves references, so for a colour attribute the returned data is the final ARGB value
        // the buttons use.
        theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
