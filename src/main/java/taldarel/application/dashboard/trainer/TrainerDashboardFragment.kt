/*
 * Shows the trainer's dashboard. It inflates a data-bound layout and fills the header with the
 * stored current user's name and profile image. Taps on the image and on the cards are passed to
 * callbacks on a view model that a coordinator supplies. The view model must be assigned in
 * onCreate, because onActivityCreated binds it to the layout and asks it for the unread message
 * count. The about button opens an onboarding dialog through a back-stack transaction, and
 * dismissing the dialog pops that entry.
 */
package taldarel.application.dashboard.trainer

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentTrainerDashboardBinding

import taldarel.application.onboarding.trainer.OnboardingTrainerFragment
import taldarel.coordinators.TrainerDashboardCoordinator
import taldarel.store.UserPreferences

class TrainerDashboardFragment : Fragment() {

    private lateinit var binding: FragmentTrainerDashboardBinding
    private lateinit var viewModel: TrainerDashboardViewModel
    private lateinit var onboarding: OnboardingTrainerFragment
    private lateinit var prefs: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is read from a coordinator property instead of being created here, so
        // every fragment instance shares whatever the coordinator currently holds.
        this.viewModel = TrainerDashboardCoordinator.trainerViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trainer_dashboard, container, false)
        // Without a lifecycle owner, LiveData expressions in the data-bound layout would not be
        // observed and would not refresh.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        prefs = UserPreferences()


        (activity as AppCompatActivity).getSupportActionBar()?.setShowHideAnimationEnabled(true);
        (activity as AppCompatActivity).getSupportActionBar()?.setBackgroundDrawable(ColorDrawable(this.resources.getColor(R.color.colorSmoke)))
        (activity as AppCompatActivity).getSupportActionBar()?.hide();

        // If there is no current user, the name is null and the text view stays empty.
        requireView().findViewById<TextView>(R.id.trainer_name).text = prefs.getCurrentUser()?.fullname

        // Clipping to the outline lets the image take the shape of its background outline, for
        // example a rounded or circular frame.
        requireView().findViewById<ImageView>(R.id.trainer_profile_image).clipToOutline = true

        val placeholderDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_user)
        // The placeholder is the user icon tinted with the primary color, and it is shown while
        // the image loads or when no image URL is set.
        placeholderDrawable?.setTint(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        // Glide is bound to the image view, so the request follows that view's lifecycle, and
        // center-crop fills the view without distortion.
        Glide.with(requireView().findViewById<ImageView>(R.id.trainer_profile_image)).load(prefs.getCurrentUser()?.profile_image).transform(CenterCrop()).placeholder(placeholderDrawable).into(requireView().findViewById<ImageView>(R.id.trainer_profile_image))
        requireView().findViewById<ImageView>(R.id.trainer_profile_image).setOnClickListener {
            viewModel.didSelectSettings.invoke(true)

        }


        requireView().findViewById<CardView>(R.id.trainer_client_select).setOnClickListener {
            viewModel.didSelectViewAsClient.invoke()
        }
        requireView().findViewById<CardView>(R.id.trainer_admin_switch).setOnClickListener {
            viewModel.didSelectAdminSwitch.invoke()
        }
        requireView().findViewById<CardView>(R.id.trainer_messenger).setOnClickListener {
            viewModel.didSelectMessenger.invoke()
        }

        requireView().findViewById<Button>(R.id.about).setOnClickListener {
           showTrainerOnboarding()
        }

        binding.viewModel = viewModel

        // The unread count is requested only after the view model is attached to the binding.
        viewModel.fetchUnreadMsgCount()
    }

    companion object {
        @JvmStatic
        fun newInstance(): TrainerDashboardFragment {
            return TrainerDashboardFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }



    private fun showTrainerOnboarding() {
        val ft: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        // The transaction goes on the back stack so that the popBackStack call in the dismiss
        // handler can remove the dialog again.
        ft.addToBackStack(null)

        // A new onboarding fragment is created on each tap and replaces the one stored in the
        // field.
        this.onboarding = OnboardingTrainerFragment(true)
        onboarding.setOnDismiss {
            requireActivity().supportFragmentManager.popBackStack()

        }
        onboarding.show(ft, "onboaring")

    }

}
