/*
 * Shows a full-screen dialog with a form built from the view model's entry columns, prefilled from
 * the view model's selected set, and turns the form back into a ResultRecord on save. onCreate
 * takes the view model from TrackingCoordinator. onCreateView binds it and builds the form.
 * onActivityCreated wires the toolbar's close and save actions and the saveComplete callback. On
 * submit, the Date and Notes elements fill the record's date and notes, the Delete button is
 * skipped, and each other element becomes a ResultSetRecord keyed by its tag.
 */
package taldarel.application.tracking.resultsTracking.addEdit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentResultTrackingEditResultBinding
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.helper.button
import com.thejuki.kformmaster.helper.date
import com.thejuki.kformmaster.helper.form
import com.thejuki.kformmaster.helper.number
import com.thejuki.kformmaster.helper.text
import com.thejuki.kformmaster.helper.textArea
import java.util.ArrayList
import java.util.Date
import taldarel.coordinators.TrackingCoordinator
import taldarel.model.ResultRecord
import taldarel.model.ResultSetRecord
import taldarel.model.ResultUnitInputType
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.helpers.strServerDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ResultTrackingEditResultFragment : DialogFragment() {

    private lateinit var binding: FragmentResultTrackingEditResultBinding

    private lateinit var viewModel: ResultTrackingEditResultViewModel

    private lateinit var formBuilder: FormBuildHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog itself is created, so the full-screen theme applies to it.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        // The view model is shared through the coordinator, so entry, set and the save and delete
        // calls come from whoever filled it in.
        viewModel = TrackingCoordinator.resultTrackingEditResultViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result_tracking_edit_result, container, false)

        binding.viewModel = viewModel

        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this

        val recyclerView = binding.root.findViewById(R.id.recyclerView) as RecyclerView

        // The form is built here, so formBuilder exists before the toolbar's save action can reach
        // submitForm.
        setupForm(recyclerView)

        // Resizing the window for the keyboard lets the recycler scroll focused fields into view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }

        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.save_action)

        // Any item of the inflated menu triggers a submit; returning true marks the click as
        // handled.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {

            submitForm()

            true
        }

        // Called by the view model after a successful save: it runs onDismiss first, then closes
        // the dialog.
        viewModel.saveComplete = {
            viewModel.onDismiss()
            dismiss()
        }

    }

    private fun validate(): Boolean {

        // Each invalid element gets the same required-field message, whatever rule it failed.
        if (!formBuilder.isValidForm) {
            formBuilder.elements.forEach {
                if (!it.isValid) it.error = "This field is required."
            }
        }

        return formBuilder.isValidForm
    }

    internal fun submitForm() {

        if (!validate()) return

        val records = ArrayList<ResultSetRecord>() // Array of records

        var notes = ""
        // Defaults to now in server format; the Date element's value replaces it.
        var date = serverDateTime(Date())

        formBuilder.elements.forEach {

            if (it.tag == Tag.Date.id || it.tag == Tag.Notes.id || it.tag == Tag.Delete.id) {

                if (it.tag == Tag.Notes.id) {

                    notes = it.valueAsString
                }

                if (it.tag == Tag.Date.id) {

                    date = it.valueAsString
                }

            } else {

                // The element tag, which setupForm set to the column id, becomes the record's
                // column key, so a column with id 7 is saved under "7".
                val record = ResultSetRecord(null, it.tag.toString(), it.valueAsString, null)

                records.add(record)
            }
        }

        val newSet = viewModel.set

        val resultRecord = ResultRecord(date, notes, null, records, newSet.set_number)

        // Only failure is handled here; success arrives through saveComplete.
        viewModel.saveRecord(resultRecord) {

            it.onFailure {

                // Retry runs submitForm again, so the form is validated and read anew.
                ErrorDialog.displayError(activity!!, ErrorType.Saving) {
                    submitForm()
                }
            }
        }

    }

    private fun setupForm(recycler: RecyclerView) {

        val context = context ?: return

        val set = viewModel.set

        formBuilder = form(context, recycler) {

            date(Tag.Date.id) {
                required = true
            }

            // Each column is prefilled with the record of the first set entry whose recordset_id
            // matches the column id; with no set or no match the field starts empty.
            viewModel.entry.columnsSorted.forEachIndexed { _, e ->

                val value = set?.records?.filter { it.recordset_id == e.id }?.firstOrNull()?.record

                // int and decimal both use a number field, and only int is limited to digits. time
                // uses plain text. Any other type gets no field, so that column is left out of the
                // saved record.
                when (e.unitType) {

                    ResultUnitInputType.int -> {

                        Log.i("ResultUnitInputType", "int")

                        number(e.id.toInt()) {
                            this.value = value
                            numbersOnly = true
                        }
                    }

                    ResultUnitInputType.decimal -> {

                        Log.i("ResultUnitInputType", "decimal")

                        number(e.id.toInt()) {
                            this.value = value
                        }
                    }

                    ResultUnitInputType.string -> {

                        Log.i("ResultUnitInputType", "string")

                        text(e.id.toInt()) {
                            this.value = value
                        }
                    }

                    ResultUnitInputType.time -> {

                        Log.i("ResultUnitInputType", "time")

                        text(e.id.toInt()) {
                            this.value = value
                        }
                    }

                    ResultUnitInputType.date -> {

                        Log.i("ResultUnitInputType", "date")

                        date(e.id.toInt()) {
                            // The stored value is a server-format string, parsed into a date here.
                            dateValue = strServerDateTime(value)
                        }
                    }

                    else -> {

                    }

                }
            }


            textArea(Tag.Notes.id) {
            }

            button(Tag.Delete.id) {
                this.value = "Delete"
                // Changes to the button's value trigger deleteRecord, with no confirmation step.
                valueObservers.add { _, _ -> deleteRecord() }
            }
        }
    }



    internal fun deleteRecord() {

        // The lambda runs on failure and offers a retry that repeats the whole delete.
        viewModel.deleteRecord {

            ErrorDialog.displayError(
                activity!!,
                ErrorType.Delete
            ) {
                deleteRecord()
            }

        }

    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart, where the dialog's window exists, so the dialog fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    companion object {

        @JvmStatic
        fun newInstance(): ResultTrackingEditResultFragment =
            ResultTrackingEditResultFragment().apply { arguments = Bundle() }
    }

    // negative: the columns' ids are their tags
    private enum class Tag(val id: Int) {
        /**
         * A column whose id converts to -1, -2 or -3 would be treated as one of these fixed fields
         * in submitForm.
         */
        Date(-1), Notes(-2), Delete(-3)
    }
}
