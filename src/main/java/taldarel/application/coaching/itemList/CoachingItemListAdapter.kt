/*
 * Lists attachments in a RecyclerView, one cell per attachment with its name and type icon, and
 * reports taps through an optional callback. Data binding feeds new lists in through the
 * android:items attribute, which replaces the whole list and redraws every row.
 */
package taldarel.application.coaching.itemList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.Attachment

class CoachingItemListAdapter(val context: Context) : RecyclerView.Adapter<CoachingItemListAdapter.ViewHolder>() {

    private var items: List<Attachment> = listOf()
    /**
     * Null until setDidSelect is called; taps before then do nothing.
     */
    private var didSelect: ((Attachment) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.fileName)
        val modified: TextView = item.findViewById(R.id.fileModified)
        val icon: ImageView = item.findViewById(R.id.file_type_icon)

        init {
            itemView.setOnClickListener {
                // Looks the item up by the holder's current adapter position, so a tap maps to
                // whatever list is bound at that moment.
                didSelect?.invoke(items[adapterPosition])
            }
        }
    }

    fun setDidSelect(didSelect: (Attachment) -> Unit) {
        this.didSelect = didSelect
    }

    fun update(items: List<Attachment>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_guides_file, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = items[position].attachmentName
        // The modified-date field of the file cell layout is hidden for these rows.
        holder.modified.visibility = View.GONE
        holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, items[position].icon))
    }

    override fun getItemCount() = items.size

    companion object {
        /**
         * The cast needs the RecyclerView's adapter to already be a CoachingItemListAdapter; a
         * null list shows as empty.
         */
        @BindingAdapter("android:items")
        @JvmStatic
        fun RecyclerView.bindItems(items: List<Attachment>?) {
            (adapter as CoachingItemListAdapter).update(items ?: listOf())
        }
    }
}
