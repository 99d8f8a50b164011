/*
 * Shows the user's messenger channels and a toolbar search that swaps the channel list for a
 * results list. onCreate takes the view model from MessengerCoordinator, and onCreateView inflates
 * the data binding. onActivityCreated then wires both lists, sends selections from either list to
 * viewModel.didSelectChannel, sets up trainer-specific UI and finally loads the channels. Search
 * text goes to viewModel.search, and focus on the search field decides which of the two lists is
 * visible.
 */
package taldarel.application.messages.channels

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentMessengerChannelsBinding
import taldarel.application.authentication.trainer.TrainerIntroductionFragment
import taldarel.coordinators.MessengerCoordinator
import taldarel.model.UserType
import taldarel.shared.helpers.RateLimiter
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.store.UserPreferences

/**
 * Implements OnQueryTextListener so it can register itself on the SearchView once the search menu
 * item is clicked.
 */
class MessengerChannelsFragment : Fragment(), SearchView.OnQueryTextListener {

    private lateinit var binding: FragmentMessengerChannelsBinding
    private lateinit var viewModel: MessengerChannelsViewModel
    private lateinit var adapter: MessengerChannelsAdapter
    private lateinit var channelsList: RecyclerView
    private lateinit var searchListView: RecyclerView
    private lateinit var searchAdapter: MessengerChannelsSearchAdapter
    private lateinit var trainerIntro: TrainerIntroductionFragment
    private lateinit var prefs: UserPreferences
    /**
     * Stays null until a menu item click supplies its action view.
     */
    private var searchView: SearchView? = null
    /**
     * While true, focus changes leave list visibility alone; onResume resets it to false.
     */
    private var searchItemSelected = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned here, before onActivityCreated binds it and uses it in the adapter
        // callbacks.
        viewModel = MessengerCoordinator.getMessengerChannelsViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_messenger_channels,
            container, false
        )
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        prefs = UserPreferences()

        adapter = MessengerChannelsAdapter(requireContext())
        searchAdapter = MessengerChannelsSearchAdapter(requireContext())
        channelsList = requireView().findViewById(R.id.channelList)
        channelsList.layoutManager = LinearLayoutManager(context)
        channelsList.adapter = adapter

        adapter.didSelect = {
            viewModel.didSelectChannel(it)
        }

        val decoration = DividerItemDecoration(channelsList.context, DividerItemDecoration.VERTICAL)
        val colorgrey = resources.getColor(R.color.colorSeparatorGrey)
        decoration.setDrawable(ColorDrawable(colorgrey))
        channelsList.addItemDecoration(decoration)

        searchListView = requireView().findViewById(R.id.resultsList)
        searchListView.layoutManager = LinearLayoutManager(context)
        searchListView.adapter = searchAdapter

        // Same selection path as the channel list, plus a reset of every RateLimiter.
        searchAdapter.didSelect = {
            viewModel.didSelectChannel(it)
            RateLimiter.resetAll()
        }

        binding.viewModel = viewModel

        // Hidden by default; only the first trainer branch below shows it.
        requireView().findViewById<ConstraintLayout>(R.id.contentBlocker).visibility = View.GONE

        // Trainers without a trainer chat get a blocker whose alert opens the intro dialog.
        // Trainers with one get a white app bar, and other user types get neither.
        if (prefs.userType == UserType.trainer && !viewModel.isTrainerChat()) {
            requireView().findViewById<ConstraintLayout>(R.id.contentBlocker).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.disabledAlert)
                .setOnClickListener { showTrainerIntro() }
        } else if (prefs.userType == UserType.trainer && viewModel.isTrainerChat()) {
            (activity as AppCompatActivity).supportActionBar?.setBackgroundDrawable(
                resources.getDrawable(
                    R.drawable.appbar_background_white
                )
            )
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.search_action_dark)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // navigateUp throws IllegalStateException when no NavController is found; the fallback
            // pops the activity's fragment back stack instead.
            try {
                findNavController().navigateUp()
            } catch (ex: java.lang.IllegalStateException) {
                print("no nav controller")
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            onSearchMenuItemClick(it)
        }

        // Runs last, after the adapters and binding exist to receive the results.
        fetchChannels()
    }

    /**
     * Treats any clicked toolbar item as the search item, so its action view must be a SearchView.
     * Returning true marks the click as consumed.
     */
    private fun onSearchMenuItemClick(item: MenuItem): Boolean {
        val searchView = item.actionView as SearchView
        this.searchView = searchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnQueryTextFocusChangeListener { view, focused -> onSearchFocusChanged(view, focused)
        }
        return true
    }

    private fun onSearchFocusChanged(view: View, focused: Boolean) {
        if (!searchItemSelected) {
            // Gaining focus hides the channels and shows the results list emptied, so each search
            // starts blank; losing focus restores the channel list.
            if (focused) {
                channelsList.visibility = View.GONE
                searchListView.visibility = View.VISIBLE
                searchAdapter.update(listOf())
            } else {
                channelsList.visibility = View.VISIBLE
                searchListView.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_action_dark, menu)
    }

    override fun onResume() {
        super.onResume()
        searchItemSelected = false
    }

    /**
     * The search item is consumed with no extra work, since searching is driven by the SearchView
     * listener. Home acts as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                true
            }
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment MessengerChannelsFragment.
         */
        @JvmStatic
        fun newInstance(): MessengerChannelsFragment {
            // Arguments get an empty Bundle, so the fragment carries no parameters.
            val fragment = MessengerChannelsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Submit does nothing more, because results already update on every text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // A null query is ignored, and every other value is searched, including an empty string.
        query?.let {
            viewModel.search(it)
        }
        return true
    }

    fun fetchChannels() {
        // On failure an error dialog offers a retry that calls this method again, so each failed
        // attempt can show a new dialog until a fetch succeeds.
        viewModel.fetchChannels {
            if (!it.isSuccess) {
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchChannels() }
            }
        }
    }

    private fun showTrainerIntro() {
        // The dialog transaction goes on the back stack without a name, and the dismiss callback
        // is empty. Each call replaces trainerIntro with a new instance.
        val transaction  = requireActivity().supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        trainerIntro = TrainerIntroductionFragment()
        trainerIntro.show(transaction, "trainerIntro")
        trainerIntro.setOnDismiss { }
    }

}
