/*
 * Shows the forms list from a view model shared through `TrackingCoordinator` and passes taps back
 * to it. `onViewCreated` wires the list click, then observers for forms, loading and the empty
 * message, and then starts a fetch. A failed fetch shows a loading error dialog whose retry
 * fetches again.
 */
package taldarel.application.forms.list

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

import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class FormsFragment : Fragment() {

    private lateinit var viewModel: FormsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model comes from the coordinator rather than being created per fragment, so
        // taps reach whatever `didSelectForm` callback the coordinator gave it.
        viewModel = TrackingCoordinator.formsViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = "Forms"

        val list = view.findViewById<ListView>(R.id.item_list)
        val empty = view.findViewById<TextView>(R.id.item_list_empty)
        empty.text = "No forms"
        // `position` indexes the current `forms` value, which is the same list the adapter was
        // last built from, so each row maps to its own form.
        list.setOnItemClickListener { _, _, position, _ ->
            viewModel.forms.value?.let { viewModel.didSelectForm(it[position]) }
        }

        // Each new list builds a fresh adapter that shows only the form names.
        viewModel.forms.observe(viewLifecycleOwner) { items ->
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items.map { it.name })
        }
        // `loading` and `displayNoResults` hold View visibility constants, so they are assigned
        // straight to `visibility`.
        viewModel.loading.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.loadingOverlay).visibility = it }
        viewModel.displayNoResults.observe(viewLifecycleOwner) { empty.visibility = it }

        fetchForms()
    }

    private fun fetchForms() {
        viewModel.fetchForms {
            if (it.isFailure) {
                // The retry calls `fetchForms` again, so every further failure opens a new dialog
                // with its own retry.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchForms() }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            FormsFragment().apply {
                // An empty argument bundle, since the fragment reads nothing from its arguments.
                arguments = Bundle()
            }
    }
}
