/*
 * A fragment that only inflates the `fragment_programs_nav_host` layout; everything shown comes
 * from that layout.
 */
package taldarel.application.programs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.taldarel.ptd.R

class ProgramsNavHostFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_programs_nav_host, container, false)

    companion object {
        @JvmStatic
        fun newInstance() =
            ProgramsNavHostFragment().apply {
                // An empty argument bundle, since nothing is read from the arguments.
                arguments = Bundle()
            }
    }
}
