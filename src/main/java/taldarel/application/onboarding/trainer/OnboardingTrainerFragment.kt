/*
 * Shows a full-screen dialog that pages through the adapter's onboarding steps in a ViewPager2
 * with a dots indicator. The next button moves forward one page. On the last page, or when skip is
 * pressed, the dialog runs onDismiss and then closes. The isAboutDisplay flag is kept in the
 * arguments bundle, goes to the adapter, and changes the button labels.
 */
package taldarel.application.onboarding.trainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2

import com.taldarel.ptd.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class OnboardingTrainerFragment() : DialogFragment() {
    /**
     * requireArguments throws if the fragment was built without an arguments bundle.
     */
    val isAboutDisplay get() = requireArguments().getBoolean("isAboutDisplay")
    private lateinit var viewPager:ViewPager2
    private lateinit var adapter : OnboardingTrainerAdapter 
    public var onDismiss : (()->Unit)? = null

    /**
     * Stores the flag in arguments rather than a field, because recreation uses the no-argument
     * constructor and restores only the bundle.
     */
    constructor(isAboutDisplay: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("isAboutDisplay", isAboutDisplay) }
    }

    /**
     * The property already has a JVM setter named setOnDismiss with the same signature, so this
     * rename avoids a clash.
     */
    @JvmName("setOnDismissListener")
    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ModalDialog)
        // The callback is not saved in the bundle, so a recreated dialog with no callback set
        // closes itself.
        if (savedInstanceState != null && onDismiss == null) dismissAllowingStateLoss()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_trainer, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = OnboardingTrainerAdapter(isAboutDisplay)
        viewPager= requireView().findViewById(R.id.pager)

        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With 4 steps, position 3 gets "Done" or "Let's go". With no steps, the last
                // index is -1, so every page counts as last.
                if(position >= adapter.getSteps().size - 1){
                    requireView().findViewById<Button>(R.id.onboaring_next).text=if(isAboutDisplay) "Done" else  "Let's go"

                }else{
                    requireView().findViewById<Button>(R.id.onboaring_next).text="Next"
                }
            }
        })
        val indicator: DotsIndicator = requireView().findViewById(R.id.dots_indicator)
        indicator.setViewPager2(viewPager)
        requireView().findViewById<Button>(R.id.onboaring_next).setOnClickListener {
            // Here only exact equality with the last index closes the dialog.
            if(viewPager.currentItem == adapter.getSteps().size - 1){
               onDismiss?.invoke()
               dismiss()
            }else{
                viewPager.setCurrentItem(viewPager.currentItem + 1,true);
            }
        }

        if(isAboutDisplay){
            requireView().findViewById<Button>(R.id.skip).text="Close"
        }
        requireView().findViewById<Button>(R.id.skip).setOnClickListener {
           onDismiss?.invoke()
           dismiss()
        }


    }
    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, to stretch it full screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }
    companion object {

        @JvmStatic
        fun newInstance(isAboutDisplay:Boolean) =
            OnboardingTrainerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isAboutDisplay", isAboutDisplay)
                }
            }
    }
}
