/*
 * Shows the coaching guides menu: folders, files that are in no folder, and a search panel
 * filtered by text and by type toggles. `onActivityCreated` sets up three adapters and the
 * toggles, binds the view model to the layout and fetches. The search action view from the options
 * menu sends each query change to the view model, and its focus swaps the menu scroll for the
 * results panel. `searchItemSelected` freezes that swap from the moment a result is tapped until
 * `onResume`.
 */
package taldarel.application.guides.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentGuidesMenuBinding
import taldarel.coordinators.CoachingCoordinator
import taldarel.model.AttachmentType
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class GuidesMenuFragment : Fragment(), SearchView.OnQueryTextListener {

    private lateinit var viewModel: GuidesMenuViewModel
    private lateinit var binding: FragmentGuidesMenuBinding
    private var searchView: SearchView? = null
    /**
     * While true, focus changes of the search view leave both panels as they are; a tapped search
     * result sets it and `onResume` clears it.
     */
    private var searchItemSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CoachingCoordinator.getGuidesMenuViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_guides_menu, container, false)
        // Lets the bound LiveData values in the layout refresh while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_coaching)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.show()
        // Without this the fragment gets no `onCreateOptionsMenu` call, so no search action would
        // appear.
        setHasOptionsMenu(true)

        val folderAdapter = GuidesMenuFolderAdapter(requireContext())
        folderAdapter.didSelect = { viewModel.didSelectFolder(it) }
        binding.guidesFolders.layoutManager = LinearLayoutManager(context)
        binding.guidesFolders.adapter = folderAdapter

        val filesAdapter = GuidesMenuFilesAdapter(requireContext())
        filesAdapter.didSelect = { viewModel.didSelectFile(it) }
        binding.guidesFiles.layoutManager = LinearLayoutManager(context)
        binding.guidesFiles.adapter = filesAdapter

        val searchAdapter = GuidesMenuSearchAdapter(requireContext())
        searchAdapter.didSelect = {
            searchItemSelected = true
            viewModel.didSelectFile(it)
        }
        binding.guidesResultsList.layoutManager = LinearLayoutManager(context)
        binding.guidesResultsList.adapter = searchAdapter
        // The results panel stays hidden until the search view gains focus.
        binding.guidesSearchResults.visibility = View.GONE

        // Each toggle adds or removes its type in the view model's filter; checking Pdf and Video,
        // for example, matches files of either type.
        mapOf(
            binding.toggleVideo to AttachmentType.Video,
            binding.togglePdf to AttachmentType.Pdf,
            binding.toggleSpreadsheet to AttachmentType.Spreadsheet,
            binding.toggleTextDoc to AttachmentType.Doc
        ).forEach { (toggle, type) ->
            toggle.setOnCheckedChangeListener { _, isChecked -> viewModel.setSearchType(type, isChecked) }
        }

        binding.viewModel = viewModel

        // The fetch runs after the binding is set, so the layout sees the values it publishes.
        fetchGuides()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_action, menu)
        val searchItem = menu.findItem(R.id.action_search)
        // The cast expects the `action_search` item's action view to be a `SearchView`.
        searchView = searchItem.actionView as SearchView
        searchView?.setOnQueryTextListener(this)

        // Gaining focus shows results and hides the menu, and losing focus does the reverse,
        // unless a result was just tapped.
        searchView?.setOnQueryTextFocusChangeListener { _, isFocussed ->
            if (!searchItemSelected) {
                binding.guidesMenuScroll.visibility = if (isFocussed) View.GONE else View.VISIBLE
                binding.guidesSearchResults.visibility = if (isFocussed) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        searchItemSelected = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true consumes the item click; the action view itself handles the search.
            R.id.action_search -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every text change filters again, so results follow each keystroke; a null text is
        // ignored.
        newText?.let { viewModel.search(it) }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submit is only consumed, because results already update as the user types.
        return true
    }

    private fun fetchGuides() {
        viewModel.fetchGuides {
            if (it.isFailure) {
                // The retry runs `fetchGuides` again, so each new failure shows a new dialog.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchGuides() }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            GuidesMenuFragment().apply {
                arguments = Bundle()
            }
    }
}
