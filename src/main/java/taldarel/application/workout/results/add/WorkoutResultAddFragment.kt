/*
 * Shows a full-screen dialog form for recording one result of an exercise, then builds a
 * ResultRecord from the entered values and saves it through the view model. onCreate fetches the
 * view model from the coordinator, onCreateView inflates the bound layout and builds the form, and
 * onActivityCreated wires up the toolbar and focuses the requested input. The form holds a date
 * element, at most one input per result column, and a notes area; each element carries an integer
 * tag, and submitForm sorts the values back out by that tag. A successful save closes the dialog,
 * while a failed one offers a retry that reruns the whole submission.
 */
package taldarel.application.workout.results.add

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutResultAddBinding
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.helper.date
import com.thejuki.kformmaster.helper.form
import com.thejuki.kformmaster.helper.number
import com.thejuki.kformmaster.helper.text
import com.thejuki.kformmaster.helper.textArea
import com.thejuki.kformmaster.listener.OnFormElementValueChangedListener
import com.thejuki.kformmaster.model.BaseFormElement
import java.util.Date
import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.ResultRecord
import taldarel.model.ResultSetRecord
import taldarel.model.ResultUnitInputType
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class WorkoutResultAddFragment : DialogFragment() {

    /**
     * Built in setupForm; validate, submitForm and the delayed focus in onActivityCreated all read
     * it afterwards.
     */
    private lateinit var formBuilder: FormBuildHelper
    internal lateinit var viewModel: WorkoutResultAddViewModel
    private lateinit var binding: FragmentWorkoutResultAddBinding

    // negative: the result columns take their ids as tags
    private enum class Tag(val id: Int) {
        /**
         * submitForm checks these two ids first; it treats every other tag as a result column id.
         */
        Date(-1),
        Notes(-2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate because a DialogFragment style only takes effect if it is set before
        // the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        viewModel = WorkoutCoordinator.getWorkoutResultAddViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_workout_result_add, container, false)
        binding.viewModel = viewModel
        // Lets LiveData-bound expressions in the layout refresh while this fragment is alive.
        binding.lifecycleOwner = this
        val recycler = binding.root.findViewById<RecyclerView>(R.id.recyclerView)
        // The form is built here, so it exists before onActivityCreated schedules the focus on one
        // of its elements.
        setupForm(recycler)

        // ADJUST_RESIZE shrinks the window above the soft keyboard, so the lower form rows can
        // still be scrolled into view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
            // close the dialog
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.save_action)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            // save item
            submitForm()
            true
        }
        // Index 0 is the date element, so field + 1 points at the matching column: for example,
        // field 0 gives index 1, the first column input. The 500 ms delay lets the dialog show
        // before focus and the keyboard are requested, and nothing happens if that element has no
        // editView.
        Handler(Looper.getMainLooper()).postDelayed({
            // start editing immediately
            formBuilder.getElementAtIndex(viewModel.field + 1).editView?.let { view -> showKeyboard(view) }
        }, 500)
    }

    private fun validate(): Boolean {
        // Every failing element gets an error message, so the user sees every missing field at
        // once rather than only the first.
        if (!formBuilder.isValidForm) {
            // set errors when invalid
            for (element in formBuilder.elements) {
                if (!element.isValid) {
                    element.setError("This field is required.")
                }
            }
        }

        // The validity is read again after the errors are set; this value decides whether
        // submitForm builds and saves a record.
        return formBuilder.isValidForm
    }

    internal fun submitForm() {
        // The keyboard is hidden first, even when validation then fails.
        view?.let { hideKeyboard(it) }

        if (validate()) {
            // form valid
            val resultSets = mutableListOf<ResultSetRecord>()
            // The current time, formatted by serverDateTime, is used only if no element carries
            // the date tag.
            var date = serverDateTime(Date())
            var notes = ""

            for (element in formBuilder.elements) {
                when (element.tag) {
                    Tag.Date.id -> {
                        date = element.valueAsString
                    }
                    Tag.Notes.id -> {
                        notes = element.valueAsString
                    }
                    else -> {
                        // Column tags are turned back into strings: a column with id "7" became
                        // tag 7 in setupForm and comes back here as columnId "7", with the entered
                        // text as its value.
                        resultSets.add(
                                ResultSetRecord(
                                        id = null,
                                        columnId = element.tag.toString(),
                                        value = element.valueAsString,
                                        order = null
                                )
                        )
                    }
                }
            }

            // The id and order fields are left null; the sets keep the order in which their
            // elements appear in the form.
            val result = ResultRecord(
                    date = date,
                    notes = notes,
                    id = null,
                    sets = resultSets,
                    order = null
            )

            // On failure the error dialog is shown only if the fragment is still attached, because
            // requireActivity would throw otherwise. Its retry callback reruns submitForm, which
            // validates again and reads the current form values.
            viewModel.saveRecord(result) { resp ->
                if (resp.isSuccess) dismiss()
                else if (isAdded) ErrorDialog.displayError(
                        requireActivity(),
                        ErrorType.Saving
                ) { submitForm() }
            }
        }
    }

    /**
     * initialise form
     */
    private fun setupForm(recycler: RecyclerView) {
        // If the fragment is not attached, no form is built and formBuilder stays uninitialised.
        val context = context ?: return

        // The last recorded result supplies default values for the column inputs and the notes.
        val latest = viewModel.model.lastResult.value

        val setColumns = viewModel.model.exercise.exResults?.columnsSorted

        // Value changes need no handling, because all values are read when the form is submitted.
        val listener = object : OnFormElementValueChangedListener {
            override fun onValueChanged(formElement: BaseFormElement<*>) {
            }
        }

        formBuilder = form(context, recycler, listener) {
            // add date
            date(Tag.Date.id) {
                // The date defaults to today and must be present for the form to be valid.
                dateValue = Date()
                required = true
            }

            // add inputs
            setColumns?.let {
                for (resultColumn in it) {
                    // With setCount 2 and a previous result, the column is prefilled with
                    // latest.value(resultColumn); when setCount is 0 or no result exists, it
                    // starts blank.
                    val defaultVal = if (viewModel.model.setCount > 0 && latest != null) {
                        latest.value(resultColumn)
                    } else {
                        ""
                    }

                    when (resultColumn.unitType) {
                        ResultUnitInputType.int -> {
                            Log.i("ResultUnitInputType", "int")
                            // The column id becomes the element tag, so it must be a decimal
                            // integer string; any other id makes parseInt throw
                            // NumberFormatException here.
                            number(Integer.parseInt(resultColumn.id)) {
                                title = resultColumn.title
                                value = defaultVal
                                required = true
                            }
                        }
                        ResultUnitInputType.decimal -> {
                            Log.i("ResultUnitInputType", "decimal")
                            number(Integer.parseInt(resultColumn.id)) {
                                title = resultColumn.title
                                value = defaultVal
                                required = true
                            }
                        }
                        ResultUnitInputType.string -> {
                            Log.i("ResultUnitInputType", "string")
                            text(Integer.parseInt(resultColumn.id)) {
                                title = resultColumn.title
                                value = defaultVal
                                required = true
                            }
                        }
                        ResultUnitInputType.time -> {
                            Log.i("ResultUnitInputType", "time")
                            text(Integer.parseInt(resultColumn.id)) {
                                title = resultColumn.title
                                value = defaultVal
                                required = true
                            }
                        }
                        ResultUnitInputType.date -> {
                            Log.i("ResultUnitInputType", "date")
                            // Date columns get a title but no prefilled value from the last
                            // result.
                            date(Integer.parseInt(resultColumn.id)) {
                                title = resultColumn.title
                                required = true
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            // add notes
            textArea(Tag.Notes.id) {
                // Notes are carried over from the last result when there is one; they are not
                // required, so an empty value still passes validation.
                value = latest?.notes ?: ""
            }
        }
    }

    companion object {

        /**
         * Creates a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance() =
            WorkoutResultAddFragment().apply {
                // An empty arguments bundle is attached, because the fragment takes all its data
                // from the coordinator's view model.
                arguments = Bundle()
            }
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to full screen each time the dialog starts, and the slide
        // animation style is set at the same point.
        dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    private fun showKeyboard(view: View) {
        // Focus is requested first so that showSoftInput has this view as its input target.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The keyboard is hidden using the view's window token, with no flags.
     */
    private fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
