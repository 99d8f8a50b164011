/*
 * Shows a tracked result's recorded sets in a list and passes user actions to the shared detail
 * view model. The view model comes from TrackingCoordinator in onCreate, and the binding is built
 * in onCreateView. Everything that needs the view or the activity is wired in onActivityCreated:
 * the action bar, the list, the add button and the first fetch. Row taps come back through
 * didSelectResult, which either shows a set's note or asks the view model to open the edit flow.
 */
package taldarel.application.tracking.resultsTracking.detail.results

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentResultTrackingResultsBinding
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel
import taldarel.coordinators.TrackingCoordinator
import taldarel.model.ResultSet
import taldarel.model.ResultTracking
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.setSingleTapOnClickListener

class ResultTrackingResultsFragment : Fragment() {

    private lateinit var binding: FragmentResultTrackingResultsBinding
    private lateinit var viewModel: ResultTrackingDetailViewModel
    private lateinit var adapter: ResultTrackingResultsAdapter
    private lateinit var listView: RecyclerView
    private lateinit var addResult: FloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is taken from the coordinator, not created here. It must be set before
        // onActivityCreated reads parent.name from it.
        viewModel = TrackingCoordinator.resultTrackingDetailViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result_tracking_results, container, false)
        // This lets LiveData expressions bound in the layout update with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setTitle(viewModel.parent.name)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        val context = this.context!!

        // The adapter reports taps through didSelectResult and passes the result, the set, the
        // section index and the cell position.
        adapter = ResultTrackingResultsAdapter(context, ::didSelectResult)
        listView = this.requireView().findViewById(R.id.result_tracking_list)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        binding.viewModel = viewModel

        addResult = this.requireView().findViewById(R.id.result_tracking_add_btn)
        addResult.setSingleTapOnClickListener {
            viewModel.didSelectAddResult()
        }

        fetchItems()
    }

    fun fetchItems() {
        viewModel.fetchResultItem {
            if (it.isFailure) {
                // On failure, fetchItems itself is passed as the retry action. Each retry can
                // therefore raise the dialog again until a load succeeds.
                ErrorDialog.displayError(activity!!, ErrorType.Loading, ::fetchItems)
            }
        }
    }

    fun didSelectResult(result: ResultTracking, set: ResultSet, section: Int, position: Int) {
        // Position 0 is the set-number cell of the row adapter. Every other position is a data
        // column, offset by one.
        if (position == 0) {
            // display set comment, if it exists
            if (set.note.isNotEmpty()) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Notes")
                builder.setMessage(set.note)
                builder.setNeutralButton("Ok", { dialog, _ ->
                })

                val dialog = builder.create()
                dialog.show()
            }

        } else {
            viewModel.didSelectEditResult(
                result,
                set,
                position,
                result.recordsByDaySorted.reversed()[section].date
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves the same as the back button.
                activity!!.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
