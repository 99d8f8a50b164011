/*
 * Shows trainers a full-screen modal explaining that they are previewing the app as a client. The
 * dialog style is set in onCreate, the text and toolbar handlers are wired once the view exists,
 * and onStart stretches the window and applies a slide animation. A caller may register a callback
 * that runs when the toolbar's navigation button closes the dialog.
 */
package taldarel.application.authentication.trainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.taldarel.ptd.R
import taldarel.store.UserPreferences

class TrainerIntroductionFragment : DialogFragment() {

    private lateinit var prefs: UserPreferences
    var onDismiss: (() -> Unit)? = null

    /**
     * The JvmName keeps this method from clashing with the setter generated for the onDismiss
     * property, which has the same JVM signature; Java callers see setOnDismissListener.
     */
    @JvmName("setOnDismissListener")
    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    companion object {
        @JvmStatic
        fun newInstance(): TrainerIntroductionFragment =
            TrainerIntroductionFragment().apply {
                arguments = Bundle().apply { }
            }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_trainer_introduction, container, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.ModalDialog)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        prefs = UserPreferences()

        requireView().findViewById<TextView>(R.id.trainer_intro_heading).text = "Trainer Mode"
        requireView().findViewById<TextView>(R.id.trainer_intro_info).text = "You're currently previewing this app as one of your clients. Which means you can do everything they can, except access their messages and profile settings.\n\nTo access your own messages and more, head to your trainer menu via the 'exit' button positioned at the top-left of the Dashboard screen."

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The callback runs before dismiss(), and it is skipped when none was set.
            onDismiss?.invoke()
            dismiss()
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            // Returning true marks every toolbar menu click as handled, with no further action.
            true
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The dialog window exists by onStart, so resizing it to MATCH_PARENT here makes the modal
        // fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
