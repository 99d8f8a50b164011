/*
 * Shows a detail screen for tracked results as tabbed pages: a ViewPager gets its pages from
 * ResultTrackingDetailAdapter, and a TabLayout mirrors them. The view model comes from
 * TrackingCoordinator in onCreate, so it is set before onCreateView and onActivityCreated use it.
 * The layout is inflated through data binding, and the view model is bound once the activity
 * exists. Action bar items either go back or hand the view model to its didSelectResultOptions
 * callback.
 */
package taldarel.application.tracking.resultsTracking.detail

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
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentResultTrackingDetailBinding
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class ResultTrackingDetailFragment : Fragment() {

    private lateinit var binding: FragmentResultTrackingDetailBinding
    private lateinit var viewModel: ResultTrackingDetailViewModel
    private lateinit var adapter: ResultTrackingDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel = TrackingCoordinator.resultTrackingDetailViewModel

        // The forward axis serves enter and exit and the backward axis serves reenter and return,
        // so going deeper slides one way and going back slides the other.
        val enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        val returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)

        setEnterTransition(enterTransition)
        setExitTransition(enterTransition)
        setReenterTransition(returnTransition)
        setReturnTransition(returnTransition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_result_tracking_detail,
            container,
            false
        )
        // Lets the binding observe LiveData in the layout for as long as this fragment lives.
        this.binding.lifecycleOwner = this

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        this.adapter = ResultTrackingDetailAdapter(this.childFragmentManager)
        val viewPager = this.binding.root.findViewById<ViewPager>(R.id.resultsViewPager)
        viewPager.adapter = this.adapter

        val tabLayout = this.binding.root.findViewById<TabLayout>(com.bhappdevelopment.yaakovfakiro.R.id.resultsTabs)
        tabLayout.setupWithViewPager(viewPager)
        return this.binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        this.binding.viewModel = this.viewModel
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.settings_action, menu)
        (activity as AppCompatActivity).supportActionBar?.title = ""
        (activity as AppCompatActivity).supportActionBar?.title = this.viewModel.getTitle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity!!.onBackPressed()
                return true
            }
            R.id.action_settings -> {
                // What happens next is decided by whoever assigned this callback on the view
                // model.
                this.viewModel.didSelectResultOptions.invoke(this.viewModel)
                return true
            }
        }
        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only a failed fetch shows a dialog, and each retry calls this method again, so repeated
     * failures keep offering a retry.
     */
    fun reloadResults() {
        viewModel.fetchResultItem {
            if(it.isFailure) {
                // The error dialog offers a retry that fetches the results again
                ErrorDialog.displayError(this.activity!!, ErrorType.Loading) { reloadResults() }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            ResultTrackingDetailFragment().apply {
                // The arguments bundle is empty because the fragment takes no parameters.
                arguments = Bundle()
            }
    }
}
