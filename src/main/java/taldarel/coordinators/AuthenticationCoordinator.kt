/*
 * Runs the sign-in flow inside one FragmentActivity: start records the activity and puts the login
 * screen in authenticationContainer, and later screens are stacked on top as the login view model
 * reports each outcome. The object is also a ViewModel factory, and create hands each view model
 * lambdas that call back into this object's navigation methods, so view models drive screens
 * without touching fragments. The stored activity is shared state, so start or update must run
 * before any show method, and loginComplete must be set before any flow reaches completion.
 */
package taldarel.coordinators

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taldarel.ptd.R

import taldarel.App
import taldarel.application.authentication.access.NoAccessTrainerFragment
import taldarel.application.authentication.access.NoAccessTrainerViewModel
import taldarel.application.authentication.login.LoginFragment
import taldarel.application.authentication.login.LoginViewModel
import taldarel.application.authentication.password.ForgotPasswordFragment
import taldarel.application.authentication.password.ForgotPasswordViewModel
import taldarel.application.settings.clientSelect.ClientSelectFragment
import taldarel.application.settings.clientSelect.ClientSelectViewModel
import taldarel.application.settings.trainerSelect.TrainerSelectFragment
import taldarel.application.settings.trainerSelect.TrainerSelectViewModel
import taldarel.model.Trainer
import taldarel.store.JWTToken
import taldarel.store.UserPreferences

object AuthenticationCoordinator : ViewModelProvider.AndroidViewModelFactory(), Coordinator {
    /**
     * Set by start and refreshed by update; every fragment transaction here goes through this
     * activity's fragment manager.
     */
    private lateinit var activity: FragmentActivity
    private var userTrainers: List<Trainer> = listOf()

    /**
     * Called by authenticationComplete when any of the login, trainer-select or client-select view
     * models finishes; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var loginComplete: () -> Unit

    fun getLoginViewModel(): LoginViewModel {
        return create(LoginViewModel::class.java)
    }

    fun getForgotPasswordViewModel(): ForgotPasswordViewModel {
        return create(ForgotPasswordViewModel::class.java)
    }

    fun getClientSelectViewModel(): ClientSelectViewModel {
        return create(ClientSelectViewModel::class.java)
    }

    override fun start(activity: FragmentActivity) {
        this.activity = activity
        showLogin()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }

    /**
     * Uses replace with no back stack entry, so login is the base screen and back does not return
     * to an earlier one.
     */
    private fun showLogin() {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.authenticationContainer, LoginFragment.newInstance())
            .commit()
    }

    /**
     * The fragment gets the trainer list passed in here. It is added with a null tag and no
     * container view, and the back stack entry lets back remove it.
     */
    internal fun showTrainerSelect(trainers: List<Trainer>) {
        val model = create(TrainerSelectViewModel::class.java)
        val trainerFragment = TrainerSelectFragment(trainers, model)
        activity.supportFragmentManager.beginTransaction()
            .add(trainerFragment, null)
            .addToBackStack(null)
            .commit()
    }

    internal fun showClientSelect() {
        activity.supportFragmentManager.beginTransaction()
            .add(ClientSelectFragment(), null)
            .addToBackStack(null)
            .commit()
    }

    /**
     * One shared exit point, so whichever path finishes sign-in reaches the same loginComplete
     * callback.
     */
    internal fun authenticationComplete() {
        loginComplete()
    }

    /**
     * DialogFragment.show commits the given transaction itself, so addToBackStack has to be called
     * on it first for back to undo the dialog.
     */
    internal fun showForgotPassword() {
        activity.supportFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            ForgotPasswordFragment().show(this, "forgotPassword")
        }
    }

    fun showNoAccessTrainer() {
        // The view model is set on the fragment before show so it is already there when the dialog
        // is created; its only callback is logout.
        val vm = create(NoAccessTrainerViewModel::class.java)
        activity.supportFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            val fragment = NoAccessTrainerFragment()
            fragment.viewModel = vm
            fragment.show(this, "NoAccessTrainer")
        }
    }

    /**
     * Clears stored preferences and sets the saved token to null, but shows no screen; any
     * navigation afterwards is up to the caller.
     */
    fun logout() {
        UserPreferences().reset()
        val token = JWTToken(App.appContext)
        token.setToken(null)
    }

    /**
     * The unchecked cast to T holds because each branch builds exactly the class it matched, and
     * any other class throws instead of returning a wrong type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            LoginViewModel::class.java -> LoginViewModel(
                forgotPassword = { showForgotPassword() },
                trainerSelect = { trainers -> showTrainerSelect(trainers) },
                clientSelect = { showClientSelect() },
                complete = { authenticationComplete() },
                noAccessTrainer = { showNoAccessTrainer() }
            )
            TrainerSelectViewModel::class.java -> TrainerSelectViewModel(
                trainers = userTrainers,
                complete = { authenticationComplete() }
            )
            ClientSelectViewModel::class.java -> ClientSelectViewModel(
                complete = { authenticationComplete() }
            )
            ForgotPasswordViewModel::class.java -> ForgotPasswordViewModel()
            NoAccessTrainerViewModel::class.java -> NoAccessTrainerViewModel { logout() }
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
