/*
 * Shows a full-screen dialog where the user picks a one-to-five star rating. A five-star submit
 * marks the rating complete; lower ratings dismiss the dialog and go to the feedback path. The
 * view model comes from WorkoutCoordinator in onCreate and is bound to the inflated layout in
 * onCreateView. All click handlers are attached in onActivityCreated, after the view exists,
 * because they look up views with view!!. The chosen value lives in viewModel.rating, and
 * updateRatingStars mirrors it onto the five star buttons. openAppRating runs the Play in-app
 * review flow and reports back through didExitRating.
 */
package taldarel.application.settings.appReview

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentAppRatingBinding
import taldarel.coordinators.WorkoutCoordinator

class AppRatingFragment : DialogFragment() {
    private lateinit var viewModel: AppRatingViewModel
    private lateinit var binding: FragmentAppRatingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.ModalDialog)

        // The click handlers below read and write this object's rating, so it must be set before
        // onActivityCreated runs.
        viewModel = WorkoutCoordinator.appRatingViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_rating, container, false)
        // Setting a lifecycle owner lets observable values bound in the layout refresh while this
        // fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // This is done in onStart because the dialog window is available by then; MATCH_PARENT
        // overrides the dialog's default size.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        // Call on ratings buttons
        view!!.findViewById<ImageButton>(R.id.rating1).setOnClickListener { updateRatingStars(rating = 1) }
        view!!.findViewById<ImageButton>(R.id.rating2).setOnClickListener { updateRatingStars(rating = 2) }
        view!!.findViewById<ImageButton>(R.id.rating3).setOnClickListener { updateRatingStars(rating = 3) }
        view!!.findViewById<ImageButton>(R.id.rating4).setOnClickListener { updateRatingStars(rating = 4) }
        view!!.findViewById<ImageButton>(R.id.rating5).setOnClickListener { updateRatingStars(rating = 5) }

        // On ratings submit
        view!!.findViewById<Button>(R.id.add_feedback_submit).setOnClickListener {
            // Mark rating complete if rating is 5, otherwise dismiss and show feedback
            if (viewModel.rating.value != null && viewModel.rating.value == 5) {
                viewModel.ratingComplete.value = true
            } else {
                dismiss()
                viewModel.sendRating(recommend = false)
                viewModel.displayFeedback(viewModel.rating.value ?: 0)
            }
        }

        // Rank in store
        view!!.findViewById<Button>(R.id.leave_rating).setOnClickListener {
            // recommend=true is sent right away, without waiting for the result of the review
            // flow.
            openAppRating()
            viewModel.sendRating(recommend = true) }

        // Cancel app rating
        view!!.findViewById<Button>(R.id.rating_cancel).setOnClickListener {
            viewModel.sendRating(recommend = false)
            viewModel.didExitRating()
        }

        // Back button
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Dismiss
            dismiss()
            // If a rating was selected
            if (viewModel.rating.value ?: 0 > 0) {
                viewModel.sendRating(false)
            }
            viewModel.didExitRating()
        }
        view!!.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { true }

        try {
            val drawable = requireContext().packageManager.getApplicationIcon(requireContext().applicationInfo)
            view!!.findViewById<ImageView>(R.id.app_icon).setImageDrawable(drawable)
        } catch (e: PackageManager.NameNotFoundException) { return }

        // This runs only after every listener is attached and the icon is set, since the catch
        // above returns before it.
        viewModel.recordPromptShown()
    }

    private fun updateRatingStars(rating: Int) {
        // Acts as a toggle: a different star sets the new value, and the current star resets it to
        // 0. For example, with rating 3, tapping 3 gives 0 and tapping 4 gives 4.
        if (viewModel.rating.value == null || viewModel.rating.value != rating) {
            viewModel.rating.value = rating
        } else {
            viewModel.rating.value = 0
        }
        viewModel.setRatingCaption(viewModel.rating.value ?: 0)


        // setting all buttons to initial appearance
        view!!.findViewById<ImageButton>(R.id.rating1).isSelected = false
        view!!.findViewById<ImageButton>(R.id.rating2).isSelected = false
        view!!.findViewById<ImageButton>(R.id.rating3).isSelected = false
        view!!.findViewById<ImageButton>(R.id.rating4).isSelected = false
        view!!.findViewById<ImageButton>(R.id.rating5).isSelected = false

        // setting stars for selected rating
        if (viewModel.rating.value == null || viewModel.rating.value != 1) {
            if (viewModel.rating.value == null || viewModel.rating.value != 2) {
                if (viewModel.rating.value == null || viewModel.rating.value != 3) {
                    if (viewModel.rating.value == null || viewModel.rating.value != 4) {
                        if (viewModel.rating.value != null && viewModel.rating.value == 5) {
                            view!!.findViewById<ImageButton>(R.id.rating1).isSelected = true
                            view!!.findViewById<ImageButton>(R.id.rating2).isSelected = true
                            view!!.findViewById<ImageButton>(R.id.rating3).isSelected = true
                            view!!.findViewById<ImageButton>(R.id.rating4).isSelected = true
                            view!!.findViewById<ImageButton>(R.id.rating5).isSelected = true
                        }
                    } else {
                        view!!.findViewById<ImageButton>(R.id.rating1).isSelected = true
                        view!!.findViewById<ImageButton>(R.id.rating2).isSelected = true
                        view!!.findViewById<ImageButton>(R.id.rating3).isSelected = true
                        view!!.findViewById<ImageButton>(R.id.rating4).isSelected = true
                    }
                } else {
                    view!!.findViewById<ImageButton>(R.id.rating1).isSelected = true
                    view!!.findViewById<ImageButton>(R.id.rating2).isSelected = true
                    view!!.findViewById<ImageButton>(R.id.rating3).isSelected = true
                }
            } else {
                view!!.findViewById<ImageButton>(R.id.rating1).isSelected = true
                view!!.findViewById<ImageButton>(R.id.rating2).isSelected = true
            }
        } else {
            view!!.findViewById<ImageButton>(R.id.rating1).isSelected = true
        }
    }
    /**
     * Handle Google Play In-App Review prompt
     */
    private fun openAppRating() {

        // requestReviewFlow runs asynchronously, and its result is handled only inside the
        // completion listener.
        val reviewManager = ReviewManagerFactory.create(requireActivity())

        val request = reviewManager.requestReviewFlow()
        // The lambda parameter shadows the outer request but refers to the same task.
        request.addOnCompleteListener { request ->
            try {
                if (request.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = request.result

                    // requireActivity throws if the fragment has been detached by the time this
                    // runs; that exception is caught below.
                    val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                    flow.addOnCompleteListener {
                        // The flow has finished; continue the app flow (a failure does so below).
                        Log.i("app rating", "In-app review returned.")
                        Log.i("app rating", "${request.isSuccessful}")
                        // A successful flow exits here and a failed one exits in the failure
                        // listener, so each outcome calls didExitRating once.
                        if (it.isSuccessful) viewModel.didExitRating()
                    }
                    flow.addOnFailureListener {
                        Log.i("app rating", "In-app review failed.")
                        Log.i("app rating", "$it")
                        viewModel.didExitRating()
                    }
                } else {
                    Log.i("app rating", "no successful")
                    // If the review request itself fails, the rating screen is still exited.
                    viewModel.didExitRating()
                }
            } catch (e: Exception) {
                // Exceptions thrown inside the listener are only logged.
                Log.i("app rating", "Exception from openReview():", e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppRatingFragment {
            return AppRatingFragment().apply {
                // The fragment takes no arguments, so an empty Bundle is attached.
                arguments = Bundle()
            }
        }
    }
}
