// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: the messages of a chat, newest
// first, each in the holder that MessageHolders picks for it (incoming or outgoing, by the sender's id).
package com.stfalcon.chatkit.messages

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.models.IMessage

class MessagesListAdapter<MESSAGE : IMessage>(
    private val senderId: String,
    private val holders: MessageHolders,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<MessageHolders.BaseMessageViewHolder<MESSAGE>>() {

    fun interface OnMessageClickListener<MESSAGE : IMessage> {
        fun onMessageClick(message: MESSAGE)
    }

    private val items = mutableListOf<MESSAGE>()
    private var onMessageClickListener: OnMessageClickListener<MESSAGE>? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        layoutManager = recyclerView.layoutManager
    }

    fun setOnMessageClickListener(listener: OnMessageClickListener<MESSAGE>) {
        onMessageClickListener = listener
    }

    fun addToStart(message: MESSAGE, scroll: Boolean) {
        // Unlike ChatKit's adapter, no date header is ever inserted, so every position holds a
        // message.
        items.add(0, message)
        notifyItemInserted(0)
        if (scroll) layoutManager?.scrollToPosition(0)
    }

    /** Older messages, added after those shown; [reverse] when they come oldest first. */
    fun addToEnd(messages: List<MESSAGE>, reverse: Boolean) {
        val start = items.size
        // reversed() copies, leaving the caller's list in its order, where ChatKit's addToEnd
        // reverses the passed list in place.
        items.addAll(if (reverse) messages.reversed() else messages)
        notifyItemRangeInserted(start, messages.size)
    }

    fun update(message: MESSAGE): Boolean {
        val position = items.indexOfFirst { it.id == message.id }
        if (position < 0) return false
        items[position] = message
        notifyItemChanged(position)
        return true
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = holders.getViewType(items[position], senderId)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolders.BaseMessageViewHolder<MESSAGE> =
        holders.getHolder(parent, viewType)

    override fun onBindViewHolder(holder: MessageHolders.BaseMessageViewHolder<MESSAGE>, position: Int) {
        val message = items[position]
        holder.imageLoader = imageLoader
        holder.itemView.setOnClickListener { onMessageClickListener?.onMessageClick(message) }
        holder.onBind(message)
    }
}
