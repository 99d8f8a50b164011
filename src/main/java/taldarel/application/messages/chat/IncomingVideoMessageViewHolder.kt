/*
 * Shows an incoming video message as a thumbnail row: while the thumbnail address holds the
 * placeholder marker a spinner shows, otherwise the thumbnail loads through the inherited image
 * loader and a play icon appears.
 */
package taldarel.application.messages.chat

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.taldarel.ptd.R
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter
import taldarel.model.Message

class IncomingVideoMessageViewHolder(itemView: View, payload: Any?) : MessageHolders.IncomingImageMessageViewHolder<Message>(itemView, payload) {

    lateinit var loading: ProgressBar
    lateinit var play: ImageView

    override fun onBind(message: Message?) {
        // Both views are hidden first on every bind, so a reused row starts clean.
        loading = itemView.findViewById(R.id.videoProgressBar)
        loading.visibility = View.INVISIBLE

        play = itemView.findViewById(R.id.playIcon)
        play.visibility = View.INVISIBLE

        // "NOTSET" marks a thumbnail that isn't available yet
        if (message?.videoThumbURL == "NOTSET") {
            loading.visibility = View.VISIBLE
            play.visibility = View.INVISIBLE
        } else {
            loading.visibility = View.INVISIBLE
            // A null message or address skips loading yet still shows the play icon.
            message?.videoThumbURL?.let { imageLoader.loadImage(image, it, null) }
            play.visibility = View.VISIBLE
        }

        time?.text = DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME)
        userAvatar.visibility = View.GONE
    }
}
