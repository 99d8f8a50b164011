/*
 * Lists attachments in a RecyclerView, one file cell per attachment showing its name and icon.
 * Data binding supplies the list through the android:orphaned binding adapter, which calls
 * updateOrphaned to replace the list and redraw every row. Tapping a row passes the attachment at
 * that position to didSelect, if a callback is set.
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
import kotlin.jvm.JvmStatic

class GuidesMenuFilesAdapter(val context: Context) : RecyclerView.Adapter<GuidesMenuFilesAdapter.ViewHolder>() {

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.fileName)
        val modified: TextView = item.findViewById(R.id.fileModified)
        val icon: ImageView = item.findViewById(R.id.file_type_icon)

        init {

            itemView.setOnClickListener {
                // The position is read when the click happens, not when the holder is created,
                // because RecyclerView reuses holders for different rows while scrolling.
                didSelect?.invoke(orphaned[adapterPosition])
            }
        }
    }

    var orphaned: List<Attachment> = listOf()
    var didSelect: ((Attachment) -> Unit)? = null

    companion object {
        @BindingAdapter("android:orphaned")
        @JvmStatic
        fun RecyclerView.bindItems(files: List<Attachment>?) {
            // The RecyclerView must already have a GuidesMenuFilesAdapter set before binding runs,
            // or this cast throws; a null list from binding becomes an empty one.
            val adapter = this.adapter as GuidesMenuFilesAdapter
            adapter.updateOrphaned(files ?: listOf())
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_cell_guides_file,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = orphaned[position].name
        // The file cell layout has a modified-date field, but this adapter always hides it.
        holder.modified.visibility = View.GONE

        holder.icon.setImageDrawable(
            AppCompatResources.getDrawable(context, orphaned[position].icon)
        )
    }

    override fun getItemCount() = orphaned.size

    fun updateOrphaned(items: List<Attachment>) {
        orphaned = items
        // Every row is redrawn because the whole list is swapped at once, with no per-item
        // comparison.
        notifyDataSetChanged()
    }
}
