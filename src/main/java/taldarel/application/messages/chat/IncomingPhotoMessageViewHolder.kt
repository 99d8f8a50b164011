package taldarel.application.messages.chat

import android.view.View
import com.stfalcon.chatkit.messages.MessageHolders
import taldarel.model.Message

/*
Holds photo message cells sent to the signed in user
 */
class IncomingPhotoMessageViewHolder(itemView: View, payload: Any?) : MessageHolders.IncomingImageMessageViewHolder<Message>(itemView, payload)
