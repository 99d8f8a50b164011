package taldarel.application.messages.chat

import android.view.View
import android.widget.TextView
import com.stfalcon.chatkit.messages.MessageHolders
import com.taldarel.ptd.R
import taldarel.model.Message

/*
Holds text message cells sent to a group: shows who sent it
 */
class IncomingGroupTextMessageViewHolder(itemView: View, payload: Any?) : MessageHolders.IncomingTextMessageViewHolder<Message>(itemView, payload) {

    private val userName: TextView = itemView.findViewById(R.id.messageUserName)

    override fun onBind(message: Message?) {
        super.onBind(message)
        userName.text = message?.user?.name
    }
}
