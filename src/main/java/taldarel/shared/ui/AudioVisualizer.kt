/*
 * Animates a row of 20 tinted bar images as a bouncing audio level display. init inflates the
 * layout, tints each bar and collects them into bars. start() gives each bar its own endlessly
 * reversing scale animation and keeps the animators so a later start() or stop() can cancel them.
 * The view stays invisible except between start() and stop().
 */
package taldarel.shared.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.taldarel.ptd.R
import kotlin.random.Random

class AudioVisualizer : ConstraintLayout {

    /**
     * Filled once in init, in layout order bar1 to bar20.
     */
    var bars: MutableList<ImageView> = mutableListOf()
    /**
     * Replaced on each start(), and holds the animators that stop() cancels.
     */
    var animators: MutableList<ValueAnimator> = mutableListOf()

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {

        inflate(context, R.layout.audio_visualizer, this)

        val style = context.theme.obtainStyledAttributes(attrs, R.styleable.colorview, 0, 0)
        // The color comes from the barColor attribute and falls back to white when the attribute
        // is not set.
        val color = style?.getColor(R.styleable.colorview_barColor, ContextCompat.getColor(context, R.color.white))
            ?: R.color.white
        style.recycle()


        // The range 1 until 21 covers ids bar1 through bar20, which are looked up by resource
        // name, so the layout must declare all twenty.
        for (i in 1 until 21) {
            val identifier = resources.getIdentifier("bar${i}", "id", context.packageName)
           findViewById<ImageView>(identifier)
               .apply {
                   setColorFilter(color)
               }.let {
                   bars.add(it)
               }
        }

        visibility = View.INVISIBLE

    }

    fun start() {
        visibility = View.VISIBLE
        // Previous animators are cancelled first, so calling start() twice does not stack two
        // animations on one bar.
        animators.forEach { it.cancel() }
        animators = mutableListOf()
        // Each bar rises from 0 to a random peak in [0, 1) and back, so bars move out of step with
        // one another.
        bars.forEach { bar ->
            ValueAnimator.ofFloat(0f, Random.nextFloat())
                .apply {
                    addUpdateListener { animation ->
                        bar.scaleY = animation.animatedValue as Float
                        bar.translationY = -12f
                    }
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    // Durations fall in 300 to 499 ms and delays in 0 to 499 ms, since the upper
                    // bound of nextLong is exclusive.
                    duration = Random.nextLong(300, 500)
                    startDelay = Random.nextLong(0, 500)
                }.apply {
                    // Each bar is flattened before its delay starts, so it does not show at full
                    // height while waiting.
                    bar.scaleY = 0f
                    start()
                }.let {
                    animators.add(it)
                }
        }
    }

    fun stop() {
        animators.forEach { animation ->

            animation.cancel();
        }
        visibility = View.INVISIBLE
    }
}
