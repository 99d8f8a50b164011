/*
 * Shows one program's workouts in a list and lets the user pick a workout, open the program's
 * attachments or navigate up. The view model comes from ProgramsCoordinator in onCreate, so it is
 * ready before onActivityCreated reads programItem for the toolbar title and binds the list and
 * the layout to it. fetchProgram then loads the program. Its callback rebuilds the options menu,
 * which offers attachments only once the loaded program has some, and shows an error dialog on
 * failure.
 */
package taldarel.application.programs.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentProgramBinding

import taldarel.coordinators.ProgramsCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ProgramFragment : Fragment() {

    private lateinit var viewModel: ProgramViewModel
    private lateinit var adapter: ProgramAdapter
    private lateinit var workoutsListView: RecyclerView
    private lateinit var binding: FragmentProgramBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ProgramsCoordinator.getProgramViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_program, container, false)
        // Lets LiveData used by the layout's bindings update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = viewModel.programItem.name
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.show()
        setHasOptionsMenu(true)
        adapter = ProgramAdapter(requireContext())
        workoutsListView = requireView().findViewById(R.id.workouts_list)
        workoutsListView.layoutManager = LinearLayoutManager(context)
        workoutsListView.adapter = adapter
        // A tap on a workout row is passed straight to the view model to handle.
        adapter.didSelect = { workout ->
            viewModel.didSelectWorkout(workout)
        }
        binding.viewModel = viewModel
        fetchProgram()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // If the program has not loaded yet (null value) or has no attachments, the menu gets no
        // attachments action.
        viewModel.program.value?.attachments?.run {
            if (isNotEmpty())
                inflater.inflate(R.menu.attachments_action, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_attachments -> {
                // A missing program or attachment list is passed on as an empty list.
                viewModel.didSelectAttachments((viewModel.program.value?.attachments ?: listOf()))
                true
            }
            android.R.id.home -> {
                findNavController().navigateUp()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
    * Private
    * */

    private fun fetchProgram() {
        viewModel.fetchProgram { result ->
            if (!isAdded) return@fetchProgram
            // Forces onCreateOptionsMenu to run again now that the program and its attachments are
            // known.
            activity?.invalidateOptionsMenu()
            if (result.isFailure)
                // fetchProgram itself is handed to the dialog, so the whole load and this callback
                // can run again.
                ErrorDialog.displayError(requireContext(), ErrorType.Loading, ::fetchProgram)
        }
    }

    /*
    * Companion
    * */

    companion object {
        @JvmStatic
        fun newInstance() =
            ProgramFragment().apply {
                arguments = Bundle()
            }
    }
}
