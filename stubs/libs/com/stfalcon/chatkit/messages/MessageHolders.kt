// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: which holder and layout show a
// message. An Image with an url is shown as an image, a message some registered ContentChecker claims by the holders
// of that content type, any other as text; the sender's own messages in the outgoing ("outcoming") holders.
// ChatKit's layouts and view ids (item_incoming_image_message, messageTime, ...) are the app's resources here.
package com.stfalcon.chatkit.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import com.stfalcon.chatkit.utils.DateFormatter
import com.taldarel.ptd.R

class MessageHolders {

    fun interface ContentChecker<MESSAGE : IMessage> {
        fun hasContentFor(message: MESSAGE, type: Byte): Boolean
    }

    private class HolderConfig(var holder: Class<out BaseMessageViewHolder<*>>, var layout: Int, var payload: Any? = null)

    private class ContentTypeConfig(val type: Byte, val incoming: HolderConfig, val outcoming: HolderConfig,
                                    val checker: ContentChecker<*>)

    private var incomingText = HolderConfig(IncomingTextMessageViewHolder::class.java, R.layout.item_incoming_text_message)
    private var outcomingText = HolderConfig(OutcomingTextMessageViewHolder::class.java, R.layout.item_outcoming_text_message)
    private var incomingImage = HolderConfig(IncomingImageMessageViewHolder::class.java, R.layout.item_incoming_image_message)
    private var outcomingImage = HolderConfig(OutcomingImageMessageViewHolder::class.java, R.layout.item_outcoming_image_message)
    private val contentTypes = mutableListOf<ContentTypeConfig>()

    fun setIncomingTextConfig(holder: Class<out BaseMessageViewHolder<*>>, layout: Int): MessageHolders {
        incomingText = HolderConfig(holder, layout)
        return this
    }

    fun setOutcomingTextConfig(holder: Class<out BaseMessageViewHolder<*>>, layout: Int): MessageHolders {
        outcomingText = HolderConfig(holder, layout)
        return this
    }

    /** The holder class and the payload handed to its constructor; the layout stays as it is. */
    fun setIncomingImageHolder(holder: Class<out BaseMessageViewHolder<*>>, payload: Any?): MessageHolders {
        incomingImage.holder = holder
        incomingImage.payload = payload
        return this
    }

    fun setOutcomingImageConfig(holder: Class<out BaseMessageViewHolder<*>>, layout: Int): MessageHolders {
        outcomingImage = HolderConfig(holder, layout)
        return this
    }

    fun registerContentType(type: Byte, incomingHolder: Class<out BaseMessageViewHolder<*>>, incomingLayout: Int,
                            outcomingHolder: Class<out BaseMessageViewHolder<*>>, outcomingLayout: Int,
                            contentChecker: ContentChecker<*>): MessageHolders {
        // A type of 0 is accepted here, whereas ChatKit's registerContentType throws an
        // IllegalArgumentException for it.
        contentTypes.add(ContentTypeConfig(type, HolderConfig(incomingHolder, incomingLayout),
            HolderConfig(outcomingHolder, outcomingLayout), contentChecker))
        return this
    }

    // view types: 1 text, 2 image, 3.. the registered content types in order; negative for the sender's own
    internal fun getViewType(message: IMessage, senderId: String): Int {
        val type = when {
            message is MessageContentType.Image && message.imageUrl != null -> 2
            message is MessageContentType -> 3 + contentTypes.indexOfFirst {
                @Suppress("UNCHECKED_CAST")
                (it.checker as ContentChecker<IMessage>).hasContentFor(message, it.type)
            }.let { if (it < 0) -2 else it }
            else -> 1
        }
        return if (message.user.id == senderId) -type else type
    }

    internal fun <MESSAGE : IMessage> getHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder<MESSAGE> {
        val config = when (viewType) {
            1 -> incomingText
            -1 -> outcomingText
            2 -> incomingImage
            -2 -> outcomingImage
            else -> contentTypes[Math.abs(viewType) - 3].let { if (viewType > 0) it.incoming else it.outcoming }
        }
        val view = LayoutInflater.from(parent.context).inflate(config.layout, parent, false)
        // Only a (View, Any?) constructor is looked up, so a holder class with just a View
        // constructor throws here, unlike ChatKit, which falls back to that constructor.
        @Suppress("UNCHECKED_CAST")
        return config.holder.getDeclaredConstructor(View::class.java, Any::class.java).newInstance(view, config.payload)
            as BaseMessageViewHolder<MESSAGE>
    }

    abstract class BaseMessageViewHolder<MESSAGE : IMessage>(itemView: View, protected val payload: Any?) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var imageLoader: ImageLoader

        abstract fun onBind(message: MESSAGE?)
    }

    abstract class BaseIncomingMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        BaseMessageViewHolder<MESSAGE>(itemView, payload) {
        /**
         * Kotlin's null check on these non-null properties makes construction throw when the
         * layout lacks messageTime or messageUserAvatar; ChatKit's holders treat such views as
         * optional and skip binding a missing one.
         */
        protected val time: TextView = itemView.findViewById(R.id.messageTime)
        protected val userAvatar: ImageView = itemView.findViewById(R.id.messageUserAvatar)

        override fun onBind(message: MESSAGE?) {
            time.text = DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME)
            val avatar = message?.user?.avatar
            userAvatar.visibility = if (avatar.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!avatar.isNullOrEmpty()) imageLoader.loadImage(userAvatar, avatar, null)
        }
    }

    abstract class BaseOutcomingMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        BaseMessageViewHolder<MESSAGE>(itemView, payload) {
        protected val time: TextView = itemView.findViewById(R.id.messageTime)

        override fun onBind(message: MESSAGE?) {
            time.text = DateFormatter.format(message?.createdAt, DateFormatter.Template.TIME)
        }
    }

    open class IncomingTextMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        BaseIncomingMessageViewHolder<MESSAGE>(itemView, payload) {
        protected val text: TextView = itemView.findViewById(R.id.messageText)

        override fun onBind(message: MESSAGE?) {
            super.onBind(message)
            text.text = message?.text
        }
    }

    open class OutcomingTextMessageViewHolder<MESSAGE : IMessage>(itemView: View, payload: Any?) :
        BaseOutcomingMessageViewHolder<MESSAGE>(itemView, payload) {
        protected val text: TextView = itemView.findViewById(R.id.messageText)

        override fun onBind(message: MESSAGE?) {
            super.onBind(message)
            text.text = message?.text
        }
    }

    open class IncomingImageMessageViewHolder<MESSAGE : MessageContentType.Image>(itemView: View, payload: Any?) :
        BaseIncomingMessageViewHolder<MESSAGE>(itemView, payload) {
        protected val image: ImageView = itemView.findViewById(R.id.image)

        override fun onBind(message: MESSAGE?) {
            super.onBind(message)
            imageLoader.loadImage(image, message?.imageUrl, payload)
        }
    }

    open class OutcomingImageMessageViewHolder<MESSAGE : MessageContentType.Image>(itemView: View, payload: Any?) :
        BaseOutcomingMessageViewHolder<MESSAGE>(itemView, payload) {
        protected val image: ImageView = itemView.findViewById(R.id.image)

        override fun onBind(message: MESSAGE?) {
            super.onBind(message)
            imageLoader.loadImage(image, message?.imageUrl, payload)
        }
    }
}
