/*
 * A dimmed view with a centred spinner above a text label, shown while work is in progress. The
 * subclasses change only the label.
 */
package taldarel.shared.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * JvmOverloads supplies the (Context, AttributeSet) constructor that XML inflation needs; the
 * label can be set only from code.
 */
open class LoadingOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    label: String = "Loading..."
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Clickable, so taps land on the overlay and never reach the views beneath it.
        isClickable = true
        // Black at alpha 0x99 out of 0xFF, so the content below shows through, dimmed.
        setBackgroundColor(0x99000000.toInt())
        addView(ProgressBar(context))
        addView(TextView(context).apply {
            text = label
            setTextColor(Color.WHITE)
        })
    }
}
