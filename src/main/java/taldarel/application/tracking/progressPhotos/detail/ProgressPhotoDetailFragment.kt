/*
 * Shows one progress photo with its date and caption, taking the photo from the fragment's
 * arguments. Callers build the fragment through newInstance, which stores the photo under "photo".
 * onCreate reads it back before any view exists, so the later view setup can use it. After the
 * activity is created, Glide loads the image from original_url and the action bar gets a blank
 * title and an up arrow.
 */
package taldarel.application.tracking.progressPhotos.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.taldarel.ptd.R
import taldarel.model.ProgressPhoto

class ProgressPhotoDetailFragment : Fragment() {

    private lateinit var photo: ProgressPhoto


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null cast throws if the fragment was created without a "photo" argument, so
        // always build it with newInstance.
        photo = arguments?.getSerializable("photo") as ProgressPhoto

        // Both motions slide along the X axis: the true one runs forward, and the false one runs
        // backward when coming back to or leaving back from this screen.
        val enter = MaterialSharedAxis(MaterialSharedAxis.X, true)
        val exit = MaterialSharedAxis(MaterialSharedAxis.X, false)

        enterTransition = enter
        exitTransition = enter

        reenterTransition = exit
        returnTransition = exit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_progress_photo_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.title = ""
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without this call, taps on the up arrow never reach onOptionsItemSelected.
        setHasOptionsMenu(true)

        val photoView: ImageView = requireView().findViewById(R.id.photoDetailView)
        Glide.with(photoView).load(photo.original_url).into(photoView)

        val date: TextView = requireView().findViewById(R.id.progressPhotoDate)
        date.text = photo.date

        val subtitle: TextView = requireView().findViewById(R.id.progresPhotoSubtitle)
        subtitle.text = photo.text
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like the back button, and every other item falls through to the
        // default handling.
        return if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    }


    companion object {

        @JvmStatic
        fun newInstance(photo: ProgressPhoto) =
            ProgressPhotoDetailFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one that onCreate reads.
                    putSerializable("photo", photo)
                }
            }
    }
}
