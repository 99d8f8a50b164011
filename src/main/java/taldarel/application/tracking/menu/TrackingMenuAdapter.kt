/*
 * Shows tracking menu items as rows of title and icon and passes the tapped item to a callback set
 * through setDidSelect. Binding and clicks both read menuItems by index, so it is the only source
 * of rows and needs a notify call after it changes.
 */
package taldarel.application.tracking.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.TrackingMenuItem

class TrackingMenuAdapter(val context: Context) : RecyclerView.Adapter<TrackingMenuAdapter.ViewHolder>() {

    var menuItems: MutableList<TrackingMenuItem> = mutableListOf()
    /**
     * Null until setDidSelect is called; taps before then do nothing.
     */
    private var didSelect: ((TrackingMenuItem) -> Unit)? = null

    fun setDidSelect(didSelect: (TrackingMenuItem) -> Unit) {
        this.didSelect = didSelect
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.tracking_menu_title)
        val icon: ImageView = item.findViewById(R.id.tracking_menu_icon)

        init {
            itemView.setOnClickListener {
                // Looks the item up by the holder's position at tap time, so it follows rows that
                // moved since binding.
                didSelect?.invoke(menuItems[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_tracking_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = menuItems[position].title
        // The item's icon is a drawable resource id resolved against the adapter's context.
        holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, menuItems[position].icon))
    }

    override fun getItemCount() = menuItems.size
}
