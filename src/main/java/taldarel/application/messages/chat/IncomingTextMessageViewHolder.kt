package taldarel.application.messages.chat

import android.view.View
import com.stfalcon.chatkit.messages.MessageHolders
import taldarel.model.Message

/*
Holds text message cells sent to the signed in user
 */
class IncomingTextMessageViewHolder(itemView: View, payload: Any?) : MessageHolders.IncomingTextMessageViewHolder<Message>(itemView, payload)
