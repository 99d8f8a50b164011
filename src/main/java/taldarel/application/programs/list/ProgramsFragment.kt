/*
 * Shows a list of programs and a separate search-results list on one screen, and swaps which one
 * is visible when the toolbar search field gains or loses focus. The fragment gets its view model
 * from the coordinator in onCreate and inflates a data-bound layout. In onActivityCreated it wires
 * both adapters' selection callbacks to that view model. Each change to the query text goes to the
 * search adapter and to the view model. A flag is set when a search result is picked and cleared
 * in onResume; while it is set, focus changes do not toggle the lists.
 */
package taldarel.application.programs.list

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
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentProgramsBinding
import taldarel.coordinators.ProgramsCoordinator
import taldarel.shared.helpers.RateLimiter
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ProgramsFragment : Fragment(), SearchView.OnQueryTextListener {
    private var searchView: SearchView? = null
    private lateinit var adapter: ProgramsAdapter
    private lateinit var searchAdapter: ProgramsSearchAdapter

    lateinit var programListView: RecyclerView

    private lateinit var programSearchList: RecyclerView
    private lateinit var viewModel: ProgramsViewModel
    private lateinit var binding: FragmentProgramsBinding
    /**
     * While true, the focus listener leaves list visibility untouched, so picking a result does
     * not flip the screen back before the fragment resumes.
     */
    private var searchItemSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ProgramsCoordinator.getProgramsViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_programs, container, false)
        // Lets LiveData bound in the layout update under this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_programs)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.show()

        // Without this, onCreateOptionsMenu is never called and the search action never appears.
        setHasOptionsMenu(true)

        adapter = ProgramsAdapter(requireContext())
        searchAdapter = ProgramsSearchAdapter(requireContext())

        programListView = requireView().findViewById(R.id.programs_list)
        programListView.layoutManager = LinearLayoutManager(context)
        programListView.adapter = adapter

        adapter.didSelect = { program -> viewModel.didSelectProgram(program) }

        programSearchList = requireView().findViewById(R.id.program_results_list)
        programSearchList.layoutManager = LinearLayoutManager(context)
        programSearchList.adapter = searchAdapter
        // Search results start hidden; only the focus listener makes them visible.
        programSearchList.visibility = View.GONE

        searchAdapter.didSelect = { workout, program ->
            searchItemSelected = true
            viewModel.selectWorkout(workout, program) {
                // The isAdded check matters because the callback may arrive after the fragment is
                // detached, when requireActivity would throw.
                if (it.isFailure && isAdded) ErrorDialog.displayError(requireActivity(), ErrorType.Loading)
            }
        }

        binding.viewModel = viewModel

        // Programs are fetched only when the rate limiter allows it for the "programs" key.
        if (RateLimiter.shouldFetch("programs")) fetchPrograms()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_action, menu)
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        searchView?.setOnQueryTextListener(this)

        searchView?.setOnQueryTextFocusChangeListener { _, isFocussed ->
            if (!searchItemSelected) {
                if (isFocussed) {
                    programListView.visibility = View.GONE
                    programSearchList.visibility = View.VISIBLE
                    // Each focus gain starts from an empty term and an empty result list, so
                    // results from an earlier search are not shown.
                    searchAdapter.searchTerm = ""
                    searchAdapter.update(listOf())
                } else {
                    programListView.visibility = View.VISIBLE
                    programSearchList.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        searchItemSelected = false
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true consumes the tap on the search action.
            R.id.action_search -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Null text is ignored. Any non-null text, including an empty string, updates the
        // adapter's term and starts a view-model search.
        newText?.let {
            searchAdapter.searchTerm = newText
            viewModel.search(newText)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting does nothing more, because results already follow each change to the text.
        return true
    }

    private fun fetchPrograms() {
        viewModel.fetchPrograms{
            // Results that arrive after the fragment is detached are dropped, so requireActivity
            // is never called without an activity.
            if (!isAdded) return@fetchPrograms
            if (it.isFailure) {
                // The dialog's retry action calls fetchPrograms again, so each repeated failure
                // offers another retry.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchPrograms() }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            ProgramsFragment().apply {
                arguments = Bundle()
            }
    }
}
