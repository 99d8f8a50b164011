/*
 * Shows a full-screen feedback dialog whose text is sent through the view model, which the caller
 * assigns before the view is created. Submit sends the typed text and, on failure, offers an error
 * dialog whose retry sends the text again; cancel, the toolbar's back arrow and the completion
 * button all close the dialog and then tell the view model.
 */
package taldarel.application.settings.appReview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentAppFeedbackBinding

import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class AppFeedbackFragment : DialogFragment() {
    lateinit var viewModel: AppFeedbackViewModel
    private lateinit var binding: FragmentAppFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ModalDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_feedback, container, false)
        binding.lifecycleOwner = this
        // Reads viewModel here, so it must be assigned before this runs or the lateinit access
        // throws.
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart, when the dialog's window is available, to make the dialog fill the
        // screen and slide in.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // after a rating the feedback asks what to improve
        if (requireArguments().getBoolean(ARG_AFTER_RATING)) binding.toolbar.title = "How can we improve?"

        binding.addFeedbackSubmit.setOnClickListener { send() }
        binding.addFeedbackCancel.setOnClickListener { exit() }
        binding.toolbar.setNavigationOnClickListener { exit() }
        binding.feedbackComplete.setOnClickListener { exit() }
    }

    private fun send() {
        viewModel.sendFeedback(binding.feedbackInput.text.toString()) {
            ErrorDialog.displayError(requireContext(), ErrorType.Saving) { send() }
        }
    }

    private fun exit() {
        dismiss()
        viewModel.didExitFeedback()
    }

    companion object {
        private const val ARG_AFTER_RATING = "afterRating"

        @JvmStatic
        fun newInstance(afterRating: Boolean): AppFeedbackFragment {
            return AppFeedbackFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_AFTER_RATING, afterRating) }
            }
        }
    }
}
