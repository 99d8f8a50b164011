/*
 * Shows a searchable full-screen list of clients: the search field's text goes to the view model
 * on each change, the view model's filtered results fill the list, and picking a client closes the
 * dialog before handing the client to the view model. Clients are requested once the view is
 * ready, and a failed load offers a retry that requests them again.
 */
package taldarel.application.settings.clientSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

open class ClientSelectFragment : DialogFragment() {
    // handed in by the coordinator that shows it
    lateinit var viewModel: ClientSelectViewModel
    private val adapter = ClientSelectSearchAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_client_select, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after the view exists and uses viewModel, which must be set by then.
        val list = requireView().findViewById<RecyclerView>(R.id.client_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.didSelect = { client ->
            dismiss()
            viewModel.didSelectClient(client)
        }
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed.
        viewModel.results.observe(viewLifecycleOwner) { ClientSelectSearchAdapter.bindItems(list, it) }

        requireView().findViewById<EditText>(R.id.client_search).doAfterTextChanged { viewModel.search(it.toString()) }
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }

        fetchClients()
    }

    private fun fetchClients() {
        viewModel.fetchClients { ErrorDialog.displayError(requireContext(), ErrorType.Loading) { fetchClients() } }
    }
}
