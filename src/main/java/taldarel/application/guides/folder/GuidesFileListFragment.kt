/*
 * Shows the files of one guides folder in a RecyclerView, titled from a view model taken from
 * `CoachingCoordinator`. The list is filled once, in `onActivityCreated`, from files the view
 * model worked out in advance; nothing is fetched or observed here. Taps go back to the view
 * model.
 */
package taldarel.application.guides.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.guides.menu.GuidesMenuFilesAdapter
import taldarel.coordinators.CoachingCoordinator

class GuidesFileListFragment : Fragment() {

    private lateinit var viewModel: GuidesFileListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CoachingCoordinator.getFileListViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guides_file_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = viewModel.title

        val adapter = GuidesMenuFilesAdapter(requireContext())
        // The selection callback is set before any items are loaded, so every row already forwards
        // its taps.
        adapter.didSelect = { viewModel.didSelectFile(it) }
        val fileList: RecyclerView = requireView().findViewById(R.id.guides_file_list)
        fileList.layoutManager = LinearLayoutManager(context)
        fileList.adapter = adapter
        // The shared files adapter's `updateOrphaned` loads this folder's files; it is called
        // once, so the list does not change while the screen is open.
        adapter.updateOrphaned(viewModel.files)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            GuidesFileListFragment().apply {
                arguments = Bundle()
            }
    }
}
