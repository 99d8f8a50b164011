/*
 * Shows a list of coaching categories and swaps it for a search results list while the action-bar
 * search field has focus. The view model comes from CoachingCoordinator in onCreate, and the
 * views, adapters and selection callbacks are set up in onActivityCreated. setHasOptionsMenu is
 * only called there, so the search field and its focus listener are created after the lateinit
 * views they touch. Category taps and search result taps both go to the view model, and each query
 * text change goes to viewModel.search.
 */
package taldarel.application.coaching.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentCoachingMenuBinding
import taldarel.application.coaching.itemList.CoachingItemListAdapter
import taldarel.coordinators.CoachingCoordinator
import taldarel.model.CoachingMenuItem
import taldarel.model.User
import taldarel.model.UserType
import taldarel.store.UserPreferences

class CoachingMenuFragment : Fragment(), SearchView.OnQueryTextListener {

    private lateinit var viewModel: CoachingMenuViewModel
    private lateinit var binding: FragmentCoachingMenuBinding
    /**
     * Nullable because it exists only once the options menu has been inflated.
     */
    private var searchView: SearchView? = null

    private lateinit var adapter: CoachingMenuAdapter
    private lateinit var searchAdapter: CoachingItemListAdapter

    private lateinit var prefs: UserPreferences

    /**
     * Set when a search result is tapped so that later focus changes leave the views as they are,
     * until onResume clears it.
     */
    private var searchItemSelected: Boolean = false

    private lateinit var coachingMenuListView: RecyclerView
    private lateinit var coachingSearchList: RecyclerView
    private lateinit var coachingIntro: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CoachingCoordinator.getCoachingMenuViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate<FragmentCoachingMenuBinding>(
                inflater,
                R.layout.fragment_coaching_menu, container, false
            )
        // Lets LiveData expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = (getString(R.string.title_coaching))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.show()
        setHasOptionsMenu(true)

        val introText: TextView = requireView().findViewById(R.id.coaching_intro)
        introText.text =
            "Here's all of the additional coaching you need to get amazing results. Select a category to see more or use the search box to find a specific item."


        // Must be set before userAvailableMenuItems runs, since that reads the user from it.
        prefs = UserPreferences()

        adapter = CoachingMenuAdapter(requireContext())
        searchAdapter = CoachingItemListAdapter(requireContext())
        coachingMenuListView = requireView().findViewById(R.id.coaching_menu_items_list)
        coachingMenuListView.layoutManager = LinearLayoutManager(context)
        coachingMenuListView.adapter = adapter

        // Same view as introText above, kept in a field so the focus listener can hide and show
        // it.
        coachingIntro = requireView().findViewById(R.id.coaching_intro)

        // Categories are filtered once here, so a change to the user's permissions only shows
        // after the view is built again.
        adapter.setMenuItems(userAvailableMenuItems())
        adapter.setDidSelect {
            viewModel.didSelectMenuItem(it)
        }
        adapter.notifyDataSetChanged()

        coachingSearchList = requireView().findViewById(R.id.coaching_search_list)
        coachingSearchList.layoutManager = LinearLayoutManager(context)
        coachingSearchList.adapter = searchAdapter
        // Starts hidden and is shown only while the search field has focus.
        coachingSearchList.visibility = View.GONE

        searchAdapter.setDidSelect {
            // The flag is raised before the view model is told, so any focus change that follows
            // is skipped.
            searchItemSelected = true
            viewModel.didSelectAttachment(it)
        }

        binding.viewModel = viewModel
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_action, menu)

        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        searchView?.setOnQueryTextListener(this)

        // Gaining focus hides the menu and intro and shows an empty results list. Losing focus
        // restores the menu, unless a search result was just picked.
        searchView?.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (searchItemSelected) return@setOnQueryTextFocusChangeListener
            if (hasFocus) {
                coachingMenuListView.visibility = View.GONE
                coachingIntro.visibility = View.GONE
                coachingSearchList.visibility = View.VISIBLE
                // Clears earlier results so an old search isn't shown before new query text
                // arrives.
                searchAdapter.update(emptyList())
            } else {
                coachingMenuListView.visibility = View.VISIBLE
                coachingIntro.visibility = View.VISIBLE
                coachingSearchList.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen turns the focus-driven swap back on.
        searchItemSelected = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Consumes clicks on the search item. The SearchView set as its action view handles
            // the input.
            R.id.action_search -> return true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // Every non-null text change is sent to the view model.
        query?.let { viewModel.search(it) }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Marks submit as handled. Results already follow each text change, so submitting does
        // nothing more.
        return true
    }

    private fun userAvailableMenuItems(): List<CoachingMenuItem> {
        var items = mutableListOf<CoachingMenuItem>()

        // Clients use their own record. Otherwise the user being viewed as a client is used, and
        // this may be null.
        var user: User? =
            if (prefs.userType == UserType.client) prefs.currentUser else prefs.trainerViewingAsClient

        // Each category is shown unless the user's coaching permissions explicitly disable it
        if (user?.has?.coaching?.has_videos ?: true) items.add(CoachingMenuItem.Videos)
        if (user?.has?.coaching?.has_pdfs ?: true) items.add(CoachingMenuItem.Pdfs)
        if (user?.has?.coaching?.has_spreadsheets ?: true) items.add(CoachingMenuItem.Spreadsheets)
        if (user?.has?.coaching?.has_texts ?: true) items.add(CoachingMenuItem.TextDocs)

        // Example: with a null user or no coaching permissions, all four categories come back in
        // the order Videos, Pdfs, Spreadsheets, TextDocs. With has_pdfs false and the rest unset,
        // only Videos, Spreadsheets and TextDocs are returned.
        return items
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            CoachingMenuFragment().apply {
                // Takes no arguments, but is given an empty Bundle so arguments is not null.
                arguments = Bundle()
            }
    }
}
