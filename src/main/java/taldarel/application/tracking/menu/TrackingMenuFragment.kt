/*
 * Shows the tracking menu as a vertical list and hands each tapped entry to the view model from
 * TrackingCoordinator. onCreate gets the view model and sets the screen transitions.
 * onActivityCreated then sets up the action bar and intro text, builds the adapter, fills it with
 * the entries the user may see, and wires taps to the view model. The list is built once per
 * activity creation from UserPreferences.
 */
package taldarel.application.tracking.menu

import android.os.Bundle
import android.view.LayoutInflater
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
import taldarel.model.TrackingMenuItem
import taldarel.model.UserType
import taldarel.store.UserPreferences

class TrackingMenuFragment : Fragment() {

	private lateinit var adapter: TrackingMenuAdapter
	private lateinit var prefs: UserPreferences
	private lateinit var trackingMenuListView: RecyclerView
	private lateinit var viewModel: TrackingMenuViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The view model comes from TrackingCoordinator rather than being built here, so taps go
		// to whatever instance the coordinator holds.
		this.viewModel = TrackingCoordinator.trackingMenuViewModel

		// Uses X-axis transitions that slide forward when leaving this screen and backward when
		// coming back to it.
		exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
		reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_tracking_menu, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		(activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_tracking)
		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
		(activity as AppCompatActivity).supportActionBar?.show()

		// This relies on the layout inflated in onCreateView; a null view would throw here.
		view!!.findViewById<TextView>(R.id.tracking_intro).text =
			"Click the icon to select your tracking method, then record new results or view previous ones."

		prefs = UserPreferences()

		adapter = TrackingMenuAdapter(context!!)

		trackingMenuListView = view!!.findViewById(R.id.tracking_menu_items_list)
		trackingMenuListView.layoutManager = LinearLayoutManager(context)
		trackingMenuListView.adapter = adapter
		// The items are assigned before notifyDataSetChanged, so the first redraw shows the
		// filtered list.
		adapter.menuItems = userAvailableMenuItems()
		adapter.setDidSelect {
			viewModel.didSelectMenuItem(it)
		}
		adapter.notifyDataSetChanged()
	}

	/**
	 * A client sees their own record, and any other user type sees trainerViewingAsClient. A null
	 * user or a null flag keeps an entry; only an explicit false hides it. For example, has_habits
	 * = false with every other flag null gives six entries without Habits, in the order they are
	 * added below.
	 */
	private fun userAvailableMenuItems(): MutableList<TrackingMenuItem> {

		val trackingMenuItems: MutableList<TrackingMenuItem> = mutableListOf()

		val user = if (prefs.userType == UserType.client) {
			prefs.getCurrentUser()
		} else {
			prefs.trainerViewingAsClient
		}

		// Each item is shown unless the user's permissions explicitly turn it off
		if (user?.has?.tracking?.has_food_diary ?: true) {
			trackingMenuItems.add(TrackingMenuItem.FoodDiary)
		}

		if (user?.has?.tracking?.has_progress_photo_sheet ?: true) {
			trackingMenuItems.add(TrackingMenuItem.ProgressPhotos)
		}

		if (user?.has?.tracking?.has_results_tracking_sheet ?: true) {
			trackingMenuItems.add(TrackingMenuItem.ResultTracking)
		}

		if (user?.has?.tracking?.has_habits ?: true) {
			trackingMenuItems.add(TrackingMenuItem.Habits)
		}

		if (user?.has?.tracking?.has_adherence_chart ?: true) {
			trackingMenuItems.add(TrackingMenuItem.AdherenceChart)
		}

		// Forms and Assessments read their flags from has itself, not from has.tracking.
		if (user?.has?.has_forms ?: true) {
			trackingMenuItems.add(TrackingMenuItem.Forms)
		}

		if (user?.has?.has_assessments ?: true) {
			trackingMenuItems.add(TrackingMenuItem.Assessments)
		}

		return trackingMenuItems
	}

	companion object {
		@JvmStatic
		fun newInstance(): TrackingMenuFragment {

			val fragment = TrackingMenuFragment()
			var args = Bundle()
			fragment.setArguments(args)

			return fragment
		}
	}
}
