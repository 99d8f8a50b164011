/*
 * Shows progress photos as list rows and tracks which ones the user has ticked. Each bind fills
 * the title, date and a Glide-loaded thumbnail, and sets the select button from selectedListItems.
 * A tap on that button toggles the photo in the map, then reports the whole selection through
 * selectedPhotosDidChange. A tap anywhere else on the row goes to didSelect. The owner sets
 * listItems and must call notifyDataSetChanged.
 */
package taldarel.application.tracking.progressPhotos.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.taldarel.ptd.R

import taldarel.model.ProgressPhoto

class ProgressPhotosListAdapter : RecyclerView.Adapter<ProgressPhotosListAdapter.ViewHolder>() {

    var listItems = emptyList<ProgressPhoto>()
    /**
     * Keyed by photo id, so a selection survives rebinds and refetches that keep the same id. The
     * fragment reads and clears this map directly.
     */
    var selectedListItems = mutableMapOf<Int, ProgressPhoto>()
    var didSelect: ((ProgressPhoto) -> Unit)? = null
    var selectedPhotosDidChange: ((List<ProgressPhoto>) -> Unit)? = null

    override fun getItemCount() = listItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_cell_progress_photo, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = listItems[position].text
        viewHolder.date.text = listItems[position].date

        Glide.with(viewHolder.thumb)
            .load(listItems[position].photo_url)
            .into(viewHolder.thumb)

        // Rows are recycled, so the button state is reset from the map on every bind rather than
        // kept from the previous photo.
        viewHolder.select.isSelected = selectedListItems.containsKey(listItems[position].id)

        viewHolder.select.setOnClickListener { button ->
            if (button.isSelected) {
                button.isSelected = false
                selectedListItems.remove(listItems[position].id)
            } else {
                button.isSelected = true
                selectedListItems[listItems[position].id] = listItems[position]
            }

            // Sends the full current selection, not the change. For example, ticking a second
            // photo sends a list of two.
            selectedPhotosDidChange?.invoke(selectedListItems.values.toList())
        }
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var title: TextView = item.findViewById(R.id.photoTitle)
        var date: TextView = item.findViewById(R.id.photoDate)
        var thumb: ImageView = item.findViewById(R.id.photoThumbnailView)
        var select: ImageButton = item.findViewById(R.id.photoSelect)

        init {
            // adapterPosition is read at tap time, so the photo matches the row's current place in
            // listItems.
            item.setOnClickListener { didSelect?.invoke(listItems[adapterPosition]) }
        }
    }
}
