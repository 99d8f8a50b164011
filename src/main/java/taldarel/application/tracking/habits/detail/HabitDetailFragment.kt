/*
 * Shows one habit: its title in the action bar, its note, how many days were completed, and a list
 * of its check-ins. Everything comes from the habit detail view model that TrackingCoordinator
 * holds when the fragment is created. It is read once, when the activity is created, so later
 * changes to that view model are not shown. Entering and leaving slide along the X axis. The up
 * button goes back the same way the system back button does.
 */
package taldarel.application.tracking.habits.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.taldarel.ptd.R
import taldarel.coordinators.TrackingCoordinator

class HabitDetailFragment : Fragment() {

    private lateinit var viewModel: HabitDetailViewModel

    companion object {
        @JvmStatic
        fun newInstance() = HabitDetailFragment().apply { arguments = Bundle() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taken once here; the rest of the fragment reads this instance.
        viewModel = TrackingCoordinator.habitDetailViewModel
        // The forward motion plays on enter and exit, and the backward one when coming back or
        // popping, so the slide matches the direction of navigation.
        val forward = MaterialSharedAxis(MaterialSharedAxis.X, true)
        val backward = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = forward
        exitTransition = forward
        reenterTransition = backward
        returnTransition = backward
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_habit_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = viewModel.habit.title
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        requireView().findViewById<TextView>(R.id.habit_note).text = viewModel.habit.note
        requireView().findViewById<TextView>(R.id.habit_completed).text = viewModel.completedLabel

        val events: RecyclerView = requireView().findViewById(R.id.habit_events_list)
        events.layoutManager = LinearLayoutManager(context)
        // The adapter reads events straight from the view model, which fixes them when the view
        // model is created.
        events.adapter = HabitEventsAdapter(viewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
