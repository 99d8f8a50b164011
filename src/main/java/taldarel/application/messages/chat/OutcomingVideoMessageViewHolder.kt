package taldarel.application.messages.chat

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.taldarel.ptd.R
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter

import taldarel.model.Message

/*
Holds video message cell that is sent by the signed in user
Loads data like play button, video thumbnail and video loading progress bar
 */
class OutcomingVideoMessageViewHolder : MessageHolders.OutcomingImageMessageViewHolder<Message> {

    // constructor
    constructor(itemView: View, payload: Any?) : super(itemView, payload)

    // progress bar lateInit
    lateinit var loading: ProgressBar
    // play button lateinit
    lateinit var play: ImageView

    override fun onBind(message: Message?) {

        loading = itemView.findViewById(R.id.videoProgressBar)
        loading.visibility = View.INVISIBLE

        play = itemView.findViewById(R.id.playIcon)
        play.visibility = View.INVISIBLE


        // when URL is not set means that video thumbnail and link is still being uploaded
        if (message?.videoThumbURL == "NOTSET") {
            loading.visibility = View.VISIBLE
            play.visibility = View.INVISIBLE
        } else {
            loading.visibility = View.INVISIBLE

            // load thumbnail
            message?.videoThumbURL?.let { imageLoader.loadImage(image, it, null) }

            play.visibility = View.VISIBLE
        }


        // seen indicator
        time?.let {

            if ((message?.seenBy?.size ?: 0) > 1) {
                time.text = String.format("%s %s", "\u2713", DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME))
            } else {
                time.text = String.format("%s Not seen yet.", DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME))
            }

        }


    }


}
