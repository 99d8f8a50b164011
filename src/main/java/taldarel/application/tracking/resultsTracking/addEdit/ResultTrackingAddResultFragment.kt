/*
 * Shows a full-screen dialog that builds a form from the shared view model's item columns and
 * saves what the user enters as one result record. onCreate takes the view model from the
 * coordinator, onCreateView inflates the binding and builds the form into its RecyclerView, and
 * onActivityCreated wires the toolbar so that back dismisses and the save item submits. submitForm
 * validates, sorts the form elements by tag into a date, notes and per-column set records, then
 * hands the record to the view model. When the save fails, an error dialog offers a retry that
 * runs submitForm again.
 */
package taldarel.application.tracking.resultsTracking.addEdit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentResultTrackingAddResultBinding
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.helper.date
import com.thejuki.kformmaster.helper.form
import com.thejuki.kformmaster.helper.number
import com.thejuki.kformmaster.helper.text
import com.thejuki.kformmaster.helper.textArea
import java.util.Date
import taldarel.coordinators.TrackingCoordinator
import taldarel.model.ResultRecord
import taldarel.model.ResultSetRecord
import taldarel.model.ResultUnitInputType
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ResultTrackingAddResultFragment : DialogFragment() {

    private lateinit var viewModel: ResultTrackingAddResultViewModel

    private lateinit var binding: FragmentResultTrackingAddResultBinding

    private lateinit var formBuilder: FormBuildHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)

        // The view model comes from the coordinator rather than being created here, so its item,
        // whose columns define the form, has to be set there before this dialog opens.
        viewModel = TrackingCoordinator.resultsTrackingAddResultViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result_tracking_add_result, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.recyclerView)

        setupForm(recyclerView)

        // With adjust-resize, the soft keyboard shrinks the dialog instead of covering it, so the
        // lower form rows can still be scrolled into view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        this.requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }

        this.requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.save_action)

        this.requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            submitForm()
            true
        }

        // Assigning the callback replaces whatever an earlier instance of this dialog left on the
        // shared view model; when it is called, onDismiss runs before the dialog closes.
        viewModel.saveComplete = {
            viewModel.onDismiss()
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ResultTrackingAddResultFragment()
            .apply {
                arguments = Bundle()
            }
    }

    private fun validate(): Boolean {

        // Messages are set only when the form is invalid, and every invalid element gets the same
        // required-field text.
        if (!formBuilder.isValidForm) {
            for (element in formBuilder.elements) {
                if (!element.isValid) {
                    element.error = "This field is required."
                }
            }
        }

        return formBuilder.isValidForm
    }

    fun submitForm() {
        if (validate()) {

            var resultSetRecords = arrayListOf<ResultSetRecord>()
            // The date defaults to now in server format and is replaced only if the date field
            // holds text.
            var date: String? = serverDateTime(Date())
            var notes: String? = ""


            // Elements are routed by tag: -1 is the date, -2 is notes, and any other tag is a
            // column id. For example, a column with id "7" was added as number(7), so its set
            // record gets columnId "7".
            for (item in formBuilder.elements) {
                if (item.tag != Tag.Date.id &&
                    item.tag != Tag.Notes.id) {
                    var resultSetRecord = ResultSetRecord(
                        value = item.valueAsString,
                        columnId = item.tag.toString(),
                        id = null,
                        order = null
                    )
                    resultSetRecords.add(resultSetRecord)

                } else if (item.tag == Tag.Notes.id) {
                    notes = item.valueAsString
                } else if (item.tag == Tag.Date.id) {
                    // An empty date field keeps the default computed above.
                    date = item.valueAsString.ifEmpty { date }
                }
            }

            var resultRecord = ResultRecord(
                date = date,
                notes = notes,
                order = null,
                id = null,
                sets = resultSetRecords
            )

            viewModel.saveRecord(resultRecord) { value ->
                if (value.isFailure) {
                    // The retry re-runs submitForm, which validates again and rebuilds the record
                    // from the current form values.
                    ErrorDialog.displayError(activity!!, ErrorType.Loading) { submitForm() }
                }
            }
        }

    }

    private fun setupForm(recyclerView: RecyclerView) {

        val context = context
        if (context == null) {
            return
        }

        // If there is no context, the method returns before formBuilder is assigned.
        formBuilder = form(context, recyclerView) {
            date(Tag.Date.id) {}

            // Elements follow columnsSorted order, between the date at the top and the notes at
            // the bottom. Int and decimal both map to number fields, time maps to free text, and
            // other unit types get no element.
            for (column in viewModel.item.columnsSorted) {
                when (column.unitType) {
                    ResultUnitInputType.int -> {
                        Log.i("ResultUnitInputType", "int")
                        // Column ids must parse as Int, because the parsed value becomes the
                        // element's tag and is turned back into the columnId string when the form
                        // is submitted.
                        number(column.id.toInt()) {}
                    }
                    ResultUnitInputType.decimal -> {
                        Log.i("ResultUnitInputType", "decimal")
                        number(column.id.toInt()) {}
                    }
                    ResultUnitInputType.string -> {
                        Log.i("ResultUnitInputType", "string")
                        text(column.id.toInt()) {}
                    }
                    ResultUnitInputType.time -> {
                        Log.i("ResultUnitInputType", "time")
                        text(column.id.toInt()) {}
                    }
                    ResultUnitInputType.date -> {
                        Log.i("ResultUnitInputType", "date")
                        date(column.id.toInt()) {}
                    }
                    else -> null
                }
            }

            textArea(Tag.Notes.id) {}
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window is sized here because setStyle alone does not make it fill the screen;
        // matching the parent for both width and height gives the full-screen layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    // Form element tags for the fixed date and notes fields (negative: the columns' ids are their tags)
    private enum class Tag(val id: Int) {
        Date(-1),
        Notes(-2)
    }
}
