/*
 * Lists messenger channels in a RecyclerView. Each row shows the channel name, the last message
 * text, the time since the last message, and either the channel image or a group or single-user
 * icon. update replaces the whole list, and data binding calls it through the android:channels
 * attribute. A tap on a row passes that row's channel to didSelect.
 */
package taldarel.application.messages.channels

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.taldarel.ptd.R
import taldarel.model.MessengerChannel
import taldarel.shared.helpers.timeAgo

class MessengerChannelsAdapter(val context: Context) : RecyclerView.Adapter<MessengerChannelsAdapter.ViewHolder>() {

    var channels = listOf<MessengerChannel>()
    var didSelect: ((MessengerChannel) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var name: TextView = item.findViewById(R.id.messenger_channel_name)
        var lastMessage: TextView = item.findViewById(R.id.messenger_channel_last_message)
        var profileImage: ImageView = item.findViewById(R.id.messenger_thumbnail)
        var group: ImageView = item.findViewById(R.id.messenger_group)
        var user: ImageView = item.findViewById(R.id.messenger_user)
        var timeAgo: TextView = item.findViewById(R.id.messenger_channel_timeago)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while the row is being removed or is not yet
                // laid out. getOrNull then returns null and the tap is ignored.
                channels.getOrNull(adapterPosition)?.let { didSelect?.invoke(it) }
            }
        }
    }

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_messenger_channel, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.name.text = channel.name
        holder.lastMessage.text = channel.last_message_text
        holder.profileImage.clipToOutline = true
        // Clears the picture a recycled row showed for another channel before any new load starts.
        holder.profileImage.setImageDrawable(null)
        holder.timeAgo.text = channel.lastMessageTime.timeAgo()

        if (!channel.image_url.isNullOrEmpty()) {
            holder.group.visibility = View.INVISIBLE
            holder.user.visibility = View.INVISIBLE
            Glide.with(holder.profileImage)
                .load(channel.image_url)
                .transform(CenterCrop())
                .into(holder.profileImage)
        } else {
            // Cancels any load still pending for this recycled row, so an earlier channel's image
            // cannot arrive after the icons are shown.
            Glide.with(holder.profileImage).clear(holder.profileImage)
            // Exactly one of the two icons shows: the group icon for group channels, the user icon
            // otherwise.
            holder.group.visibility = if (channel.isGroup) View.VISIBLE else View.INVISIBLE
            holder.user.visibility = if (channel.isGroup) View.INVISIBLE else View.VISIBLE
        }
    }

    fun update(items: List<MessengerChannel>) {
        channels = items
        // Redraws every row, since no diff is made between the old and new lists.
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        @BindingAdapter("android:channels")
        fun RecyclerView.bindItems(items: List<MessengerChannel>?) {
            (adapter as? MessengerChannelsAdapter)?.update(items ?: emptyList())
        }
    }
}
