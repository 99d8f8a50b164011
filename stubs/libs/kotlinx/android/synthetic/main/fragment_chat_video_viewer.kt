// Stands in for the views that the kotlin-android-extensions plugin (gone since Kotlin 1.8) generated for the layout
// fragment_chat_video_viewer: extension properties that find each view by its id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_chat_video_viewer

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ui.PlayerView
import com.taldarel.ptd.R

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.chatVideoView: PlayerView get() = find(R.id.chatVideoView)
val Fragment.toolbar: Toolbar get() = find(R.id.toolbar)
