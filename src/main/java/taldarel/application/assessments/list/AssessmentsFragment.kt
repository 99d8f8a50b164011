/*
 * Shows assessments by name in a ListView and passes a tapped assessment to the view model's
 * didSelectAssessment callback. The view model comes from AssessmentsCoordinator in onCreate.
 * onViewCreated wires the list, observes the assessments, loading and no-results LiveData, and
 * then starts a fetch. A failed fetch raises an error dialog whose retry fetches again.
 */
package taldarel.application.assessments.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.taldarel.ptd.R

import taldarel.coordinators.AssessmentsCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class AssessmentsFragment : Fragment() {

    private lateinit var viewModel: AssessmentsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = AssessmentsCoordinator.getAssessmentsViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = "Assessments"

        val list = view.findViewById<ListView>(R.id.item_list)
        val empty = view.findViewById<TextView>(R.id.item_list_empty)
        empty.text = "No assessments"
        // Indexes into the current LiveData list, the same list the adapter's names were built
        // from, so positions line up; while the list is null, a tap does nothing.
        list.setOnItemClickListener { _, _, position, _ ->
            viewModel.assessments.value?.let { viewModel.didSelectAssessment(it[position]) }
        }

        viewModel.assessments.observe(viewLifecycleOwner) { items ->
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items.map { it.name })
        }
        // These LiveData values are View visibility constants, so they are assigned directly.
        viewModel.loading.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.loadingOverlay).visibility = it }
        viewModel.displayNoResults.observe(viewLifecycleOwner) { empty.visibility = it }

        fetchAssessments()
    }

    private fun fetchAssessments() {
        viewModel.fetchAssessments {
            if (it.isFailure) {
                // The retry reruns this method, so repeated failures can reopen the dialog each
                // time.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchAssessments() }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            AssessmentsFragment().apply {
                arguments = Bundle()
            }
    }
}
