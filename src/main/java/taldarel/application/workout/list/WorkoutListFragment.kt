/*
 * Shows the workout's exercises as a sectioned list taken from the shared workout view model, and
 * passes taps on an item's instructions, past results, video or add-result controls back to that
 * view model. The view model is fetched in onCreate, and the list is wired up in
 * onActivityCreated, once the view exists. The whole list is redrawn whenever any exercise's last
 * result changes.
 */
package taldarel.application.workout.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.coordinators.WorkoutCoordinator
import taldarel.application.workout.WorkoutViewModel

class WorkoutListFragment : Fragment() {

    private lateinit var workoutExerciseListView: RecyclerView
    private lateinit var adapter: WorkoutListAdapter

    private lateinit var viewModel: WorkoutViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched once per fragment instance from the coordinator; every later step reads
        // listSections and exerciseModels from this object.
        viewModel = WorkoutCoordinator.getWorkoutViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_workout_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = WorkoutListAdapter(requireContext())
        workoutExerciseListView = requireView().findViewById(R.id.workout_list_view)
        workoutExerciseListView.layoutManager = LinearLayoutManager(context)
        workoutExerciseListView.adapter = adapter
        // Items are handed over once from listSections; later result changes reach the screen only
        // through the observers registered below.
        adapter.setItems(viewModel.listSections)
        adapter.notifyDataSetChanged()

        adapter.didSelectInstructions = { exercise ->
            viewModel.didSelectInstructions(exercise)
        }

        adapter.didSelectResults = { exercise ->
            viewModel.didSelectPastResults(exercise)
        }

        adapter.didSelectVideo = { exercise ->
            viewModel.didSelectVideo(exercise)
        }

        // The adapter supplies the exercise and the tapped field index; null is passed as the
        // middle argument of didSelectListAddResult.
        adapter.didSelectAddResult = { exercise, field ->
            viewModel.didSelectListAddResult(exercise, null, field)
        }

        // One observer per exercise model, bound to viewLifecycleOwner so it stops with the view;
        // any change redraws every row rather than just the affected item.
        for (model in viewModel.exerciseModels) {
            model.lastResult.observe(viewLifecycleOwner, Observer {
                adapter.notifyDataSetChanged()
            })
        }

    }

}
