/*
 * Shows coaching menu entries as folder-style rows with a title and an icon, and reports the
 * tapped entry through an optional callback. Entries come from setMenuItems, which replaces the
 * list without notifying the RecyclerView.
 */
package taldarel.application.coaching.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.CoachingMenuItem

class CoachingMenuAdapter(val context: Context) : RecyclerView.Adapter<CoachingMenuAdapter.ViewHolder>() {

    private var menuItems: List<CoachingMenuItem> = listOf()
    /**
     * Stays null until setDidSelect is called, and taps are ignored until then.
     */
    private var didSelect: ((CoachingMenuItem) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.folderName)
        val subtitle: TextView = item.findViewById(R.id.folderFileCount)
        val icon: ImageView = item.findViewById(R.id.list_menu_icon)

        init {
            itemView.setOnClickListener {
                // Resolves the entry from the holder's adapter position at tap time.
                didSelect?.invoke(menuItems[adapterPosition])
            }
        }
    }

    fun setMenuItems(items: List<CoachingMenuItem>) {
        menuItems = items
    }

    fun setDidSelect(didSelect: (CoachingMenuItem) -> Unit) {
        this.didSelect = didSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_guides_folder, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = menuItems[position].title
        // The file-count line of the folder cell layout is hidden, so menu rows show only a title
        // and an icon.
        holder.subtitle.visibility = View.GONE
        holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, menuItems[position].getIcon()))
    }

    override fun getItemCount() = menuItems.size
}
