/*
 * Replaces the time label of an outgoing text message cell with the time plus a seen status, after
 * the library has bound the cell.
 */
package taldarel.application.messages.chat

import android.view.View
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter
import taldarel.model.Message

/*
Holds text message cells sent by the signed in user, with the seen indicator
 */
class OutgoingTextMessageViewHolder(itemView: View, payload: Any?) : MessageHolders.OutcomingTextMessageViewHolder<Message>(itemView, payload) {

    override fun onBind(message: Message?) {
        // `super` fills the cell first, so the time text set below overrides the library's own.
        super.onBind(message)

        // Only more than one `seenBy` entry counts as seen; a list with one entry, or a null list
        // (taken as 0), shows "Not seen yet.".
        if ((message?.seenBy?.size ?: 0) > 1) {
            time.text = String.format("%s %s", "\u2713", DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME))
        } else {
            time.text = String.format("%s Not seen yet.", DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME))
        }
    }
}
