/*
 * Binds an outgoing photo cell after the base holder's bind: a progress bar shows while photoURL
 * still holds the "NOTSET" marker, otherwise the photo is loaded into the image view, and the time
 * label is rewritten with a check mark or a "Not seen yet." suffix based on the seenBy count.
 */
package taldarel.application.messages.chat

import android.view.View
import android.widget.ProgressBar

import com.taldarel.ptd.R
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter

import taldarel.model.Message

/*
Holds photo message cells
 */
class OutgoingPhotoMessageViewHolder : MessageHolders.OutcomingImageMessageViewHolder<Message> {

    // constructor
    constructor(itemView: View, payload: Any?) : super(itemView, payload)

    // progress bar lateInit
    lateinit var loading: ProgressBar

    override fun onBind(message: Message?) {
        // The base bind runs first, so the time text written below is the one left on screen.
        super.onBind(message)

        //hide progress bar
        loading = itemView.findViewById(R.id.photosProgressBar)
        loading.visibility = View.INVISIBLE

        // when URL is not set means that photo still being uploaded
        if (message?.photoURL == "NOTSET") {
            loading.visibility = View.VISIBLE
        } else {
            loading.visibility = View.INVISIBLE

            // load photo
            message?.photoURL?.let { imageLoader.loadImage(image, it, null) }
        }

        // seen indicator
        time?.let {

            // Seen needs more than one entry, so a seenBy of one entry, or a null one counted as
            // 0, falls to the else branch.
            if ((message?.seenBy?.size ?: 0) > 1) {
                time.text = String.format("%s %s", "\u2713", DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME))
            } else {
                time.text = String.format("%s Not seen yet.", DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME))
            }

        }
    }

}
