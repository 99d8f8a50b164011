/*
 * Full-screen dialog for a trainer with no access, whose only action is logging out through the
 * view model's callback. Unlike the client variant it stays cancelable, and it calls logout before
 * dismissing itself.
 */
package taldarel.application.authentication.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.taldarel.ptd.R

class NoAccessTrainerFragment : DialogFragment() {
    /**
     * Must be assigned before the logout button is tapped.
     */
    lateinit var viewModel: NoAccessTrainerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_no_access_trainer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.no_access_logout).setOnClickListener {
            viewModel.logout()
            dismiss()
        }
    }
}
