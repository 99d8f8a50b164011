// Stands in for the views that the kotlin-android-extensions plugin (gone since Kotlin 1.8) generated for the layout
// fragment_messenger_audio_record: extension properties that find each view by its id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_messenger_audio_record

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taldarel.ptd.R
import taldarel.shared.ui.AudioVisualizer

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.duration: TextView get() = find(R.id.duration)
val Fragment.record: ImageButton get() = find(R.id.record)
val Fragment.finish: ImageButton get() = find(R.id.finish)
val Fragment.play: ImageButton get() = find(R.id.play)
val Fragment.stop: ImageButton get() = find(R.id.stop)
val Fragment.reset: ImageButton get() = find(R.id.reset)
val Fragment.close: ImageButton get() = find(R.id.close)
val Fragment.send: Button get() = find(R.id.send)
val Fragment.visualizer: AudioVisualizer get() = find(R.id.visualizer)
