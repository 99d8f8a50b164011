/*
 * Screen that lists the user's progress photos and lets them add, compare or delete them. onCreate
 * takes the view model from TrackingCoordinator and sets the slide transitions. onActivityCreated
 * wires the views, the bottom-bar buttons and the adapter's selection callback, then starts the
 * first fetch. The selection lives in the adapter's map: updateBottomBar enables compare for two
 * to four photos and delete for exactly one. A failed fetch or delete shows ErrorDialog, whose
 * retry repeats the same call.
 */
package taldarel.application.tracking.progressPhotos.list

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.taldarel.ptd.R

import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.LoadingOverlay
import taldarel.shared.ui.setSingleTapOnClickListener

class ProgressPhotosListFragment : Fragment() {

    /**
     * Assigned in onCreate, so no code may use it before then.
     */
    internal lateinit var viewModel: ProgressPhotosListViewModel

    companion object {
        @JvmStatic
        fun newInstance() = ProgressPhotosListFragment().apply { arguments = Bundle() }
    }

    /**
     * Created once per fragment instance, so its selection map outlives a rebuilt view. The
     * initial bottom-bar update reads that map.
     */
    private val adapter = ProgressPhotosListAdapter()
    private lateinit var photosListView: RecyclerView
    private lateinit var loadingSpinner: LoadingOverlay

    private lateinit var addPhoto: FloatingActionButton
    private lateinit var comparePhoto: Button
    private lateinit var delete: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = TrackingCoordinator.progressPhotosListViewModel
        // Forward X-axis slide for entering and leaving. Backward slide when the screen is popped
        // back to or returned from.
        val forward = MaterialSharedAxis(MaterialSharedAxis.X, true)
        val backward = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = forward
        exitTransition = forward
        reenterTransition = backward
        returnTransition = backward
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_progress_photos_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title =
                getString(R.string.title_tracking_progress_photos)

        // Enable back button
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Needed for the up arrow's tap to reach onOptionsItemSelected.
        setHasOptionsMenu(true)

        photosListView = requireView().findViewById(R.id.progress_photos_list_view);
        photosListView.layoutManager = LinearLayoutManager(context)
        photosListView.adapter = adapter

        loadingSpinner = requireView().findViewById(R.id.loadingOverlay)
        // Stays visible until a fetch succeeds; fetchItems hides it.
        loadingSpinner.visibility = View.VISIBLE

        // Add Photo Button
        addPhoto = requireView().findViewById(R.id.progress_photo_add_btn)
        addPhoto.setSingleTapOnClickListener {
            viewModel.didSelectAddPhoto()
        }

        // Compare Photo Button
        comparePhoto = requireView().findViewById(R.id.progress_photo_compare_btn)
        comparePhoto.setOnClickListener {
            // Passes a snapshot of the selected photos. The button is enabled only when two to
            // four photos are selected.
            viewModel.didSelectComparePhotos(adapter.selectedListItems.values.toList())
        }

        // Delete Photo Button
        delete = requireView().findViewById(R.id.progress_pohoto_delete_btn)
        delete.setOnClickListener {
            val builder = AlertDialog.Builder(context)

            // Set the alert dialog title
            builder.setTitle("Delete Progress Photo?")

            // Display a message on alert dialog
            builder.setMessage("This will permanently remove the selected photo.")

            // The photo is removed only from this button; Cancel just closes the dialog.
            builder.setPositiveButton("Delete") { _, _ ->
                deletePhoto()
            }

            builder.setNeutralButton("Cancel") { _, _ ->
                // Do nothing
            }

            val dialog: AlertDialog = builder.create()
            dialog.show()
        }

        // Keeps the bottom bar in step with every select toggle in the list.
        adapter.selectedPhotosDidChange = { photos ->
            updateBottomBar(photos.size)
        }
        // Sets the initial button states from whatever the map already holds, before any tap.
        updateBottomBar(adapter.selectedListItems.size)

        fetchItems()
    }

    /**
     * Lets other code refresh the list; it simply refetches.
     */
    fun reload() {
        fetchItems()
    }

    private fun fetchItems() {
        viewModel.fetchItems {
            if (it.isSuccess) {
                loadingSpinner.visibility = View.INVISIBLE
                // This branch is taken only on success, so the empty default is not expected to
                // apply.
                adapter.listItems = it.getOrDefault(emptyList())
                // Row taps, as opposed to select-button taps, go to the view model.
                adapter.didSelect = { photo -> viewModel.didSelectPhoto(photo) }
                adapter.notifyDataSetChanged()
            } else {
                // On failure the spinner stays up and the old list remains; retry calls fetchItems
                // again.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchItems() }
            }
        }
    }

    private fun deletePhoto() {
        // Delete is enabled only with exactly one photo selected, so the first value is that
        // photo. With nothing selected, this returns without doing anything.
        val photo = adapter.selectedListItems.values.toList().firstOrNull() ?: return
        this.loadingSpinner.visibility = View.VISIBLE
        viewModel.deleteProgressPhoto(photo.id) {
            if (it.isSuccess) {
                this.loadingSpinner.visibility = View.INVISIBLE
                // Clearing first stops the deleted photo's id from staying in the map. The bar
                // then returns to its zero-selection state before the list reloads.
                adapter.selectedListItems.clear()
                updateBottomBar(adapter.selectedListItems.size)
                fetchItems()
            } else {
                // The retry rereads the selection, and the spinner stays visible meanwhile.
                ErrorDialog.displayError(requireActivity(), ErrorType.Delete) { deletePhoto() }
            }
        }
    }

    private fun updateBottomBar(photoTotal: Int) {
        // Traced: 0 selected disables both buttons; 1 enables delete only; 3 enables compare only;
        // 5 disables both.
        when (photoTotal) {
            0 -> {
                comparePhoto.isEnabled = false
                comparePhoto.alpha = 0.4f
                delete.isEnabled = false
                delete.alpha = 0.4f
            }
            1 -> {
                comparePhoto.isEnabled = false
                comparePhoto.alpha = 0.4f
                delete.isEnabled = true
                delete.alpha = 1f
            }
            else -> {
                // the compare screen holds four photos
                comparePhoto.isEnabled = photoTotal <= 4
                comparePhoto.alpha = if (photoTotal <= 4) 1f else 0.4f
                delete.isEnabled = false
                delete.alpha = 0.4f
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow behaves the same as the system back action.
            activity!!.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
