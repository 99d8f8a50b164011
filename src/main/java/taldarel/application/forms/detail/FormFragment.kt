/*
 * Shows an admin form as one label and one text field per form field, and submits the typed
 * answers through FormViewModel. newInstance hands over a ready view model and also stores its
 * form in the arguments. When the system recreates the fragment without that view model, onCreate
 * builds a new one from the stored form. The saving LiveData holds the visibility of a saving
 * overlay.
 */
package taldarel.application.forms.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.taldarel.ptd.R

import taldarel.model.AdminForm
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class FormFragment : Fragment() {

    private lateinit var viewModel: FormViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skips the rebuild when newInstance has already set the view model.
        if (!this::viewModel.isInitialized) viewModel = FormViewModel(requireArguments().getSerializable("form") as AdminForm)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = viewModel.form.name

        val fields = view.findViewById<LinearLayout>(R.id.form_fields)
        // Builds the inputs in form field order, so the answers line up by index with form.fields.
        // For example, fields [Name, Age] give answers [typed name, typed age].
        val inputs = viewModel.form.fields.map { label ->
            fields.addView(TextView(context).apply { text = label })
            EditText(context).also { fields.addView(it) }
        }

        viewModel.saving.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.savingOverlay).visibility = it }
        view.findViewById<Button>(R.id.form_submit).setOnClickListener {
            submit(inputs.map { it.text.toString() })
        }
    }

    private fun submit(answers: List<String>) {
        viewModel.submitForm(answers) {
            // The reply may arrive after the fragment has been removed. requireActivity and
            // parentFragmentManager would throw then, so the result is dropped.
            if (!isAdded) return@submitForm
            if (it.isSuccess) {
                parentFragmentManager.popBackStack()
            } else {
                // The retry action sends the same answers again, not the fields' current text.
                ErrorDialog.displayError(requireActivity(), ErrorType.Saving) { submit(answers) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: FormViewModel) =
            FormFragment().apply {
                this.viewModel = viewModel
                arguments = Bundle().apply { putSerializable("form", viewModel.form) }
            }
    }
}
