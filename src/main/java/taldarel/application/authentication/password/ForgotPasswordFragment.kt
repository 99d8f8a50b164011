/*
 * Shows a full-screen dialog where a user enters a username to ask for a password reset email. The
 * view model comes from AuthenticationCoordinator in onCreate and is bound to the layout once the
 * activity is created. Tapping send hides the keyboard, reads the username field and calls the
 * view model's resetPassword with a callback. On success the callback hides the input and button
 * and rewrites the intro text and toolbar title in place. On failure it shows an ErrorDialog
 * chosen by the exception message.
 */
package taldarel.application.authentication.password

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentForgotPasswordBinding
import taldarel.coordinators.AuthenticationCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.LoadingOverlay
import taldarel.shared.ui.setSingleTapOnClickListener

class ForgotPasswordFragment : DialogFragment() {

    private lateinit var binding: FragmentForgotPasswordBinding
    private lateinit var viewModel: ForgotPasswordViewModel

    companion object {
        @JvmStatic
        fun newInstance(): ForgotPasswordFragment =
            ForgotPasswordFragment().apply {
                arguments = Bundle().apply { }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the full-screen theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        viewModel = AuthenticationCoordinator.getForgotPasswordViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false)
        // With a lifecycle owner, LiveData bound in the layout updates the views while this
        // fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding was created in onCreateView, which runs before this, so the lateinit field is
        // ready here.
        binding.viewModel = viewModel
        // isInvisible hides the overlay but keeps its space in the layout.
        requireView().findViewById<LoadingOverlay>(R.id.loadingOverlay).isInvisible = true

        requireView().findViewById<Button>(R.id.sendPassword).setSingleTapOnClickListener {view ->
            hideKeyboard(view)
            resetPassword()
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
        }

        // Returning true reports every menu item click as handled.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            true
        }
    }

    private fun resetPassword() {
        val username = requireView().findViewById<EditText>(R.id.username).text.toString()

        viewModel.resetPassword(username) {result ->
            if (!isAdded) return@resetPassword
            if (result.isSuccess) {
                val success = result.getOrNull()
                requireView().findViewById<ConstraintLayout>(R.id.usernameContainer).isInvisible = true
                requireView().findViewById<Button>(R.id.sendPassword).isInvisible = true
                requireView().findViewById<TextView>(R.id.intro).text = "We just sent you an email with a link to change your password."
                requireView().findViewById<Toolbar>(R.id.toolbar).title = "Check your mail"
            } else {
                // The error message carries the HTTP status code
                when(result.exceptionOrNull()?.localizedMessage ?: "400") {
                    "404" -> ErrorDialog.displayError(requireActivity(), ErrorType.UserNotFound)
                    else -> ErrorDialog.displayError(requireActivity(), ErrorType.Loading, "Close")
                }
            }
        }
    }

    private fun hideKeyboard(view: View) {
        val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The dialog's window exists by onStart, so MATCH_PARENT on both axes stretches it to fill
        // the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
