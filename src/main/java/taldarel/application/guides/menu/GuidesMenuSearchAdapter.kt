/*
 * Shows search results of Attachment items as a list of file cells and reports taps through an
 * optional callback. The list lives in results; update swaps it and redraws every row, and the
 * data-binding adapter in the companion routes a bound android:results value into update. Each row
 * shows the attachment name, a fixed modified label and the drawable named by the attachment's
 * icon resource id.
 */
package taldarel.application.guides.menu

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

class GuidesMenuSearchAdapter(
        val context: Context) : RecyclerView.Adapter<GuidesMenuSearchAdapter.ViewHolder>() {
    /**
     * Backing list for every position lookup; replace it only through update so the view is told
     * to redraw.
     */
    var results: List<Attachment> = listOf()
    var didSelect: ((Attachment) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.fileName)
        val modified: TextView = item.findViewById(R.id.fileModified)
        val icon: ImageView = item.findViewById(R.id.file_type_icon)


        init {
            itemView.setOnClickListener {
                // The clicked row's current adapter position indexes results, so the callback gets
                // the item shown in that row at tap time.
                didSelect?.invoke(results[adapterPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_guides_file, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = results[position].attachmentName
        holder.modified.text = "2 days ago"
        holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, results[position].icon))
    }

    fun update(items: List<Attachment>) {
        results = items
        // Redraws all rows rather than diffing, so any list, even an identical one, triggers a
        // full rebind.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Data binding calls this when the layout's android:results value changes; a null list is
         * bound as empty, and the RecyclerView must already have a GuidesMenuSearchAdapter set or
         * the cast throws.
         */
        @BindingAdapter("android:results")
        @JvmStatic fun RecyclerView.bindItems(items: List<Attachment>?) {
            val adapter = this.adapter as GuidesMenuSearchAdapter
            adapter.update(items ?: listOf())
        }
    }


}
