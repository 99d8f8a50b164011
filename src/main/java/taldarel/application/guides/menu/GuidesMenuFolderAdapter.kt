/*
 * Lists guide folders in a RecyclerView, one folder cell per folder showing its name, icon and a
 * count of its items. Data binding supplies the list through the android:folders binding adapter,
 * which calls updateFolders to swap the list and redraw every row. Tapping a row hands that folder
 * to didSelect when a callback is set.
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
import taldarel.model.GuidesFolder
import taldarel.shared.helpers.pluralise
import kotlin.jvm.JvmStatic

class GuidesMenuFolderAdapter(val context: Context) : RecyclerView.Adapter<GuidesMenuFolderAdapter.ViewHolder>() {

    var folders: List<GuidesFolder> = listOf()
    var didSelect: ((GuidesFolder) -> Unit)? = null
    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.folderName)
        val fileCount: TextView = item.findViewById(R.id.folderFileCount)
        val icon: ImageView = item.findViewById(R.id.list_menu_icon)

        init {
            itemView.setOnClickListener {
                // The holder's current position is read at click time, because a holder is rebound
                // to other folders as the list scrolls.
                didSelect?.invoke(folders[adapterPosition])
            }
        }
    }

    companion object {
        @BindingAdapter("android:folders")
        @JvmStatic
        fun RecyclerView.bindItems(folders: List<GuidesFolder>?) {
            // A GuidesMenuFolderAdapter must already be attached to the RecyclerView, otherwise
            // this cast throws; null from binding becomes an empty list.
            val adapter = this.adapter as GuidesMenuFolderAdapter
            adapter.updateFolders(folders ?: listOf())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_cell_guides_folder,
        parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = folders[position].name
        // The item count is used twice, once in the text and once as the argument to pluralise;
        // for a folder of 3 items, the text "3 resource" is passed to pluralise along with 3.
        holder.fileCount.text = "%s resource".format(folders[position].items.count()).pluralise(folders[position].items.count())
        holder.icon.setImageDrawable(
            AppCompatResources.getDrawable(context, folders[position].icon)
        )
    }

    override fun getItemCount() = folders.size

    fun updateFolders(items: List<GuidesFolder>) {
        folders = items
        // A full data change is reported because the list is replaced wholesale, with no per-item
        // comparison.
        notifyDataSetChanged()
    }
}
