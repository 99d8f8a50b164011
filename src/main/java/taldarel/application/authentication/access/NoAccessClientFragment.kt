/*
 * Full-screen dialog that blocks a client with no access. It shows the invalid-subscription title
 * and message and offers only a logout button. The caller must assign viewModel before the button
 * can be tapped; a tap dismisses the dialog first and then hands control to the view model's
 * logout callback.
 */
package taldarel.application.authentication.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.taldarel.ptd.R

import taldarel.shared.ui.ErrorType

// A client whose trainers have all turned off their access: nothing to do but log out
class NoAccessClientFragment : DialogFragment() {

    /**
     * Must be assigned before the logout button is tapped, or reading it throws.
     */
    lateinit var viewModel: NoAccessClientViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        // Back presses and outside taps cannot close it, so logout is the only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_no_access_client, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.no_access_title).text = ErrorType.InvalidSubscription.title
        view.findViewById<TextView>(R.id.no_access_message).text = ErrorType.InvalidSubscription.label
        view.findViewById<Button>(R.id.no_access_logout).setOnClickListener {
            dismiss()
            viewModel.didSelectLogout()
        }
    }
}
