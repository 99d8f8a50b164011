/*
 * Shows a full-screen modal dialog with the selected trainer's name, photo and a bio passed in as
 * an argument. The bio travels in the arguments Bundle under "bio", set by the secondary
 * constructor or newInstance. onCreate applies the dialog style, onCreateView inflates the layout,
 * and onActivityCreated fills name and photo from UserPreferences and wires the toolbar. onStart
 * then stretches the window to fill its parent.
 */
package taldarel.application.dashboard.trainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.taldarel.ptd.R

import taldarel.store.UserPreferences

class TrainerProfileFragment() : DialogFragment() {

    /**
     * Read from arguments on each access, so it still works after the system re-creates the
     * fragment; throws if no "bio" string was supplied.
     */
    private val bio get() = requireArguments().getString("bio")!!

    /**
     * Keeps bio in arguments rather than a field, so the no-argument re-creation path still finds
     * it.
     */
    constructor(bio: String) : this() {
        arguments = Bundle().apply { putString("bio", bio) }
    }

    private lateinit var prefs: UserPreferences


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trainer_profile, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, hence onCreate.
        setStyle(STYLE_NORMAL, R.style.ModalDialog)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.prefs = UserPreferences()
        // With no selected trainer the name is set to null and shows empty.
        requireView().findViewById<TextView>(R.id.trainer_profile_name).text = prefs.getSelectedTrainer()?.fullName
        requireView().findViewById<TextView>(R.id.trainer_profile_bio).text = bio


        requireView().findViewById<ImageView>(R.id.trainer_profile_image).clipToOutline = true
        val placeholderDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_user_large)
        placeholderDrawable?.setTint(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // The tinted user icon shows while loading or when there is no image URL; CenterCrop fills
        // the outline-clipped view.
        Glide.with(requireView().findViewById<ImageView>(R.id.trainer_profile_image)).load(prefs.getSelectedTrainer()?.trainer_image).transform(CenterCrop()).placeholder(placeholderDrawable).into(requireView().findViewById<ImageView>(R.id.trainer_profile_image))



        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            // Returning true marks every menu click as handled without doing anything.
            true
        }
    }
    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists only by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }


    companion object {
        @JvmStatic
        fun newInstance(bio: String): TrainerProfileFragment {
            return TrainerProfileFragment().apply {
                arguments = Bundle().apply {
                    putString("bio", bio)
                }
            }
        }
    }
}
