/*
 * Shows results-tracking sheets as rows of name and a comma-separated list of their column names,
 * passing a tapped sheet to didSelect.
 */
package taldarel.application.tracking.resultsTracking.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.ResultTracking

class ResultsTrackingListAdapter : RecyclerView.Adapter<ResultsTrackingListAdapter.ViewHolder>() {

    /**
     * Replaced by the caller, which must then notify the adapter; nothing here observes the
     * change.
     */
    var listItems = emptyList<ResultTracking>()
    var didSelect: ((ResultTracking) -> Unit)? = null

    override fun getItemCount() = listItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_cell_tracking_item, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = listItems[position].name
        viewHolder.subtitle.text = listItems[position].recordsets.joinToString(", ") { it.name }
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.tracking_item_title)
        val subtitle: TextView = item.findViewById(R.id.tracking_item_subtitle)

        init {
            // Reads the sheet at the holder's position at tap time; with didSelect unset, a tap
            // does nothing.
            item.setOnClickListener { didSelect?.invoke(listItems[adapterPosition]) }
        }
    }
}
