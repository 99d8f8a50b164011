/*
 * Runs the login screen. It reads the username and password, asks the view model to log in, stores
 * the returned token, then loads the user profile and the trainer list. At the end it either
 * completes login or hands the trainer list to the view model for selection. Each step starts
 * inside the success callback of the one before it, so the order is always login, profile,
 * trainers. For users whose stored type is not client, a trainer onboarding dialog is shown before
 * the trainer list is fetched. Any failure hides the loading spinner and shows an error dialog.
 */
package taldarel.application.authentication.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.taldarel.ptd.R

import taldarel.App
import taldarel.application.authentication.trainer.TrainerIntroductionFragment
import taldarel.application.onboarding.trainer.OnboardingTrainerFragment
import taldarel.coordinators.AuthenticationCoordinator
import taldarel.model.UserType
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.setSingleTapOnClickListener
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

class LoginFragment : Fragment() {

    private var forgotPasswordButton: Button? = null
    private lateinit var prefs : UserPreferences
    private var trainerIntro : TrainerIntroductionFragment? = null
    private var onboarding : OnboardingTrainerFragment? = null

    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model comes from AuthenticationCoordinator in onCreate, so it exists before the
        // click listeners set up in onActivityCreated can use it.
        viewModel = AuthenticationCoordinator.getLoginViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setShowHideAnimationEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.hide()

        prefs = UserPreferences()
        forgotPasswordButton = requireView().findViewById(R.id.forgotPasswordBtn)
        forgotPasswordButton?.setSingleTapOnClickListener {
            forgotPassword()
        }
        requireView().findViewById<Button>(R.id.login).setSingleTapOnClickListener {
            // The spinner is shown before the request starts. Every failure path below hides it
            // again, while success paths leave it visible.
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
            hideKeyboard(it)
            attemptLogin("com.sampledev.sampleapp")
        }
    }

    private fun attemptLogin(bundleId: String) {
        val username = requireView().findViewById<EditText>(R.id.username).text.toString()
        val password = requireView().findViewById<EditText>(R.id.password).text.toString()
        viewModel.attemptLogin(username, password, bundleId){
            it.onSuccess {
                // The token is stored before getUserProfile starts, so the profile request is only
                // made after the token has been saved.
                JWTToken(App.appContext).token = it.token
                getUserProfile()
            }
            it.onFailure {
                requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.INVISIBLE
                requireView().findViewById<EditText>(R.id.password).setText("")
                // The failure's message text is treated as a status code. A null message falls
                // back to "400", which maps to the login error. For example, "403" gives
                // InvalidSubscription, while "401" or null gives Login.
                val error = when(it.localizedMessage ?: "400") {
                    "403" -> ErrorType.InvalidSubscription
                    else -> ErrorType.Login
                }
                // The subscription error is shown without the "Close" label that every other error
                // dialog in this screen passes.
                if (error == ErrorType.InvalidSubscription) {
                    ErrorDialog.displayError(requireActivity(), error)
                } else {
                    ErrorDialog.displayError(requireActivity(), error, "Close")
                }
            }
        }
    }

    private fun forgotPassword() {
        viewModel.selectForgotPassword()
    }

    private fun getUserProfile() {
        viewModel.getUserProfile {
            it.onSuccess {
                // The user type is read from prefs right after currentUser is saved and decides
                // whether onboarding comes before the trainer fetch.
                prefs.currentUser = it

                // need to detect if trainer onboarding is needed here
                if (prefs.userType == UserType.client) {
                    getTrainers()
                } else {
                    showTrainerOnboarding()
                }
            }
            it.onFailure {
                requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.INVISIBLE
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading, "Close")
            }
        }
    }


    private fun getTrainers() {
        viewModel.getTrainers{
            it.onSuccess {
                val count = it.count()
                // This check reads the type from the token store, not from prefs. A trainer always
                // gets the first entry and finishes, even when several are returned.
                if (JWTToken(App.appContext).userType == UserType.trainer) {
                    prefs.selectedTrainer = it.firstOrNull()
                    viewModel.loginComplete()
                } else {
                    // For other users, several trainers go to selection and one or none is picked
                    // directly. For example, 3 trainers lead to selectTrainer, 1 trainer is stored
                    // as selected, and an empty list stores null before login completes.
                    if (count > 1) {
                        viewModel.selectTrainer(it)
                    } else {
                        prefs.selectedTrainer = it.firstOrNull()
                        viewModel.loginComplete()
                    }
                }
            }
            it.onFailure {
                requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.INVISIBLE
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading, "Close")
            }
        }
    }

    private fun showTrainerOnboarding() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // The dialog transaction is added to the back stack before show runs on it.
        transaction.addToBackStack(null)

        onboarding = OnboardingTrainerFragment(false)
        // Dismissing onboarding continues the chain by fetching trainers, which leads to
        // loginComplete or selectTrainer.
        onboarding?.onDismiss = {
            getTrainers()
        }
        onboarding?.show(transaction, "onboaring")
    }

    /**
     * Shows the introduction dialog and, like onboarding, fetches trainers once it is dismissed.
     */
    private fun showTrainerIntro() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)

        trainerIntro = TrainerIntroductionFragment()
        trainerIntro?.show(transaction, "trainerIntro")
        trainerIntro?.onDismiss = {
            getTrainers()
        }
    }

    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The tapped view's window token is used to close the soft keyboard, with no extra flags.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        @JvmStatic
        fun newInstance(): LoginFragment {
            // Each instance gets an empty arguments bundle.
            return LoginFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
