/*
 * Lists habits. onCreate takes the view model from TrackingCoordinator and sets horizontal slide
 * transitions. Once the activity exists, the fragment titles the action bar, attaches the list to
 * the adapter and starts loading. A load shows the overlay and asks the view model for the habits;
 * the result either fills the adapter or opens an error dialog whose retry loads again. A tapped
 * habit goes to the view model, and the up arrow acts as Back.
 */
package taldarel.application.tracking.habits.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.taldarel.ptd.R
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.LoadingOverlay

class HabitsListFragment : Fragment() {

    private lateinit var viewModel: HabitsListViewModel
    private val adapter = HabitsListAdapter()
    private lateinit var loadingSpinner: LoadingOverlay

    companion object {
        @JvmStatic
        fun newInstance() = HabitsListFragment().apply { arguments = Bundle() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = TrackingCoordinator.habitsListViewModel
        // forward slides along X in the positive direction for entering and exiting. backward
        // reverses it for coming back and for popping.
        val forward = MaterialSharedAxis(MaterialSharedAxis.X, true)
        val backward = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = forward
        exitTransition = forward
        reenterTransition = backward
        returnTransition = backward
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tracking_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_tracking_habits)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        val listView: RecyclerView = requireView().findViewById(R.id.tracking_list_view)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        // viewModel is assigned in onCreate, which runs before this, so the lambda always reads an
        // initialised lateinit.
        adapter.didSelect = { viewModel.didSelectHabit(it) }

        loadingSpinner = requireView().findViewById(R.id.loadingOverlay)
        fetchItems()
    }

    private fun fetchItems() {
        loadingSpinner.visibility = View.VISIBLE
        viewModel.fetchItems {
            // The reply can arrive after the fragment was removed. Touching its views or calling
            // requireActivity then would fail, so the result is dropped.
            if (!isAdded) return@fetchItems
            loadingSpinner.visibility = View.INVISIBLE
            if (it.isSuccess) {
                // The whole list is replaced, which is why notifyDataSetChanged is used instead of
                // a finer update.
                adapter.listItems = it.getOrDefault(emptyList())
                adapter.notifyDataSetChanged()
            } else {
                // Retry calls fetchItems again, which shows the overlay and sends a new request.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchItems() }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow turned on above goes back like the system Back.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
