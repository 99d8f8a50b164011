/*
 * Shows messenger channels in a RecyclerView, one row per channel, with its name, last message
 * text, relative time, and either a loaded image or a group or user icon. The whole list is
 * replaced through update, which data binding reaches through the "android:results" attribute. The
 * bound RecyclerView's adapter must already be this class. A tapped row is looked up by its
 * current position in results, and that channel goes to didSelect.
 */
package taldarel.application.messages.channels

import android.annotation.SuppressLint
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

class MessengerChannelsSearchAdapter(val context: Context): RecyclerView.Adapter<MessengerChannelsSearchAdapter.ViewHolder>() {

    var results = listOf<MessengerChannel>()
    /**
     * Tap callback; while it is null, taps on rows do nothing.
     */
    var didSelect : ((MessengerChannel) -> Unit)? = null

    inner class ViewHolder(item: View): RecyclerView.ViewHolder(item) {
        var name : TextView = item.findViewById(R.id.messenger_channel_name)
        var lastMessage : TextView = item.findViewById(R.id.messenger_channel_last_message)
        var profileImage : ImageView = item.findViewById(R.id.messenger_thumbnail)
        var group : ImageView = item.findViewById(R.id.messenger_group)
        var user : ImageView = item.findViewById(R.id.messenger_user)
        var timeAgo : TextView = item.findViewById(R.id.messenger_channel_timeago)

        init {
            itemView.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) while a row is being removed or
                // rebound, so getOrNull returns null and no callback fires.
                results.getOrNull(adapterPosition)?.let { didSelect?.invoke(it) }
            }
        }
    }


    override fun getItemCount(): Int {
        return results.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent?.context)
            .inflate(R.layout.list_cell_messenger_channel, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = results[position].name
        holder.lastMessage.text = results[position].last_message_text
        holder.profileImage.clipToOutline = true
        // Clearing the drawable stops a recycled row from showing the previous channel's image
        // while Glide loads the new one.
        holder.profileImage.setImageDrawable(null)
        holder.timeAgo.text = results[position].lastMessageTime.timeAgo()

        // An empty image_url selects the icon branch; when an image is present, both icons are
        // hidden.
        if (results[position].image_url != "") {
            holder.group.visibility = View.INVISIBLE
            holder.user.visibility = View.INVISIBLE
            Glide.with(holder.profileImage)
                .load(results[position].image_url)
                .transform(CenterCrop())
                .into(holder.profileImage)
        } else {
            // Cancels any load still pending from this row's previous channel, so a late image
            // can't land on a row that should show an icon.
            Glide.with(holder.profileImage).clear(holder.profileImage)
            if (results[position].isGroup) {
                holder.group.visibility = View.VISIBLE
                holder.user.visibility = View.INVISIBLE
            } else {
                holder.group.visibility = View.INVISIBLE
                holder.user.visibility = View.VISIBLE
            }
        }
    }

    fun update(items: List<MessengerChannel>) {
        results = items
        // Every row is redrawn; no diff is computed between the old and new lists.
        this.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        @BindingAdapter("android:results")
        fun RecyclerView.bindItems(items: List<MessengerChannel>?) {
            // A different adapter type makes this cast throw ClassCastException; a null list
            // becomes empty and clears the rows.
            with(adapter as MessengerChannelsSearchAdapter) {
                this.update(items ?: emptyList())
            }
        }
    }

}
