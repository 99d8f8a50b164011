/*
 * Shows two to four progress photos side by side in a full-screen dialog for comparison, reading
 * them from a view model held by TrackingCoordinator rather than from fragment arguments. onCreate
 * sets the theme and takes the view model, onCreateView inflates the layout, and onActivityCreated
 * looks up the slot containers, makes the toolbar close the dialog and fills the slots. onStart
 * then stretches the dialog window and sets its animation. The view model's items must be filled
 * before the dialog is created.
 */
package taldarel.application.tracking.progressPhotos.compare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.taldarel.ptd.R
import taldarel.coordinators.TrackingCoordinator

class ProgressPhotoCompareFragment: DialogFragment() {

    /**
     * Shared instance from TrackingCoordinator, so the photos shown are whatever its items list
     * holds at the moment updatePhotos runs.
     */
    private lateinit var viewModel: ProgressPhotoCompareViewModel
    /**
     * Container for the second row (slots 3 and 4); it is hidden as a whole when only two photos
     * are given.
     */
    private lateinit var row: LinearLayout
    /**
     * Per-slot containers; of the four, only photo4 is hidden here, in the three-photo case.
     */
    private lateinit var photo1: LinearLayout
    private lateinit var photo2: LinearLayout
    private lateinit var photo3: LinearLayout
    private lateinit var photo4: LinearLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme sets the style; onStart also forces the window to match the parent
        // in both directions.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)

        viewModel = TrackingCoordinator.progressPhotoCompareViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_progress_photo_compare, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Lookups happen here because requireView throws until onCreateView has returned the
        // inflated view.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        row = requireView().findViewById(R.id.progress_photo_row_2)
        photo1 = requireView().findViewById(R.id.progress_photo_1)
        photo2 = requireView().findViewById(R.id.progress_photo_2)
        photo3 = requireView().findViewById(R.id.progress_photo_3)
        photo4 = requireView().findViewById(R.id.progress_photo_4)

        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // Must run after the lateinit fields above are assigned, or reading row or photo4 throws.
        updatePhotos()
    }

    /**
     * Fills slots 1 and 2 without checks, so items needs at least two entries or indexing throws.
     * The size then picks the rest: with 3 items, slot 4 is hidden and slot 3 is filled; with 4
     * items, both are filled.
     */
    private fun updatePhotos() {
        requireView().findViewById<TextView>(R.id.progress_photo_1_date).text = viewModel.items[0].date
        requireView().findViewById<TextView>(R.id.progress_photo_1_label).text = viewModel.items[0].text
        // Glide loads photo_url asynchronously into the slot's ImageView, scoped to that view's
        // lifecycle.
        Glide.with(requireView().findViewById<ImageView>(R.id.progress_photo_1_image)).load(viewModel.items[0].photo_url).into(requireView().findViewById(R.id.progress_photo_1_image))

        requireView().findViewById<TextView>(R.id.progress_photo_2_date).text = viewModel.items[1].date
        requireView().findViewById<TextView>(R.id.progress_photo_2_label).text = viewModel.items[1].text
        Glide.with(requireView().findViewById<ImageView>(R.id.progress_photo_2_image)).load(viewModel.items[1].photo_url).into(requireView().findViewById(R.id.progress_photo_2_image))

        when (viewModel.items.size) {
            2 -> row.visibility = View.GONE
            3 -> {
                // Only slot 4 is hidden, so the second row stays visible for slot 3.
                photo4.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.progress_photo_3_date).text = viewModel.items[2].date
                requireView().findViewById<TextView>(R.id.progress_photo_3_label).text = viewModel.items[2].text
                Glide.with(requireView().findViewById<ImageView>(R.id.progress_photo_3_image)).load(viewModel.items[2].photo_url).into(requireView().findViewById(R.id.progress_photo_3_image))
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.progress_photo_3_date).text = viewModel.items[2].date
                requireView().findViewById<TextView>(R.id.progress_photo_3_label).text = viewModel.items[2].text
                Glide.with(requireView().findViewById<ImageView>(R.id.progress_photo_3_image)).load(viewModel.items[2].photo_url).into(requireView().findViewById(R.id.progress_photo_3_image))

                requireView().findViewById<TextView>(R.id.progress_photo_4_date).text = viewModel.items[3].date
                requireView().findViewById<TextView>(R.id.progress_photo_4_label).text = viewModel.items[3].text
                Glide.with(requireView().findViewById<ImageView>(R.id.progress_photo_4_image)).load(viewModel.items[3].photo_url).into(requireView().findViewById(R.id.progress_photo_4_image))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is set here in onStart, when it exists, giving full width and
        // height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    companion object {
        /**
         * Exposed as a static method for Java callers; the argument bundle is empty because the
         * data comes from the view model.
         */
        @JvmStatic
        fun newInstance() =
            ProgressPhotoCompareFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
