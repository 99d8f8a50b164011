/*
 * Shows a workout's exercise results in a vertical list and reacts to taps on its rows. The view
 * model comes from WorkoutCoordinator in onCreate, onCreateView inflates the data-bound layout,
 * and onActivityCreated attaches the adapter and binds the view model, so the lateinit fields are
 * set only in that order. Taps arrive in didSelectResult: position 0 shows the set's note in a
 * dialog, and any other position passes the set and its day's date to the view model for editing.
 */
package taldarel.application.workout.results.detail.results

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentWorkoutResultsBinding
import taldarel.application.workout.results.detail.WorkoutResultsViewModel
import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.ExerciseResult
import taldarel.model.ResultSet

@Suppress("unused")
class WorkoutResultsFragment : Fragment() {

    private lateinit var viewModel: WorkoutResultsViewModel
    private lateinit var binding: FragmentWorkoutResultsBinding
    private lateinit var listView: RecyclerView
    private lateinit var adapter: WorkoutResultsAdapter

    companion object {
        @JvmStatic
        fun newInstance(): WorkoutResultsFragment {
            val fragment = WorkoutResultsFragment()
            val args = Bundle()
            // The arguments bundle is empty; the fragment reads no arguments.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel = WorkoutCoordinator.getWorkoutResultsViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout_results, container, false)
        // Setting the lifecycle owner lets the binding's expressions follow LiveData updates while
        // the fragment is alive.
        this.binding.lifecycleOwner = this
        return this.binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both non-null assertions throw if the fragment is detached or has no view.
        val context = this.context!!
        this.adapter = WorkoutResultsAdapter(context, this::didSelectResult)
        this.listView = view!!.findViewById(R.id.workout_results__list)
        this.listView.layoutManager = LinearLayoutManager(context)
        this.listView.adapter = this.adapter
        this.binding.viewModel = this.viewModel
    }

    fun didSelectResult(result: ExerciseResult, set: ResultSet, section: Int, position: Int) {
        when(position) {
            0 -> {
                // An empty note opens no dialog.
                if(set.note.length > 0) {
                    val builder = AlertDialog.Builder(this.context)
                    builder.setTitle("Notes")
                    builder.setMessage(set.note)
                    builder.setNeutralButton("Ok") { dialog, which -> }
                    val dialog = builder.create()
                    dialog.show()
                }
            }
            else -> {
                // Section counts from the end of recordsByDaySorted: with three days, section 0
                // reads index 2.
                val date = result.recordsByDaySorted.reversed()[section].date
                this.viewModel.didSelectEditResult(result, set, section, date)
            }
        }
    }
}
