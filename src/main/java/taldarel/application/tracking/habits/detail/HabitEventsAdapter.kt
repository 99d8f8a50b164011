/*
 * Lists a habit's events from HabitDetailViewModel, one row per event, showing the date and a
 * state label.
 */
package taldarel.application.tracking.habits.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R

class HabitEventsAdapter(private val viewModel: HabitDetailViewModel) : RecyclerView.Adapter<HabitEventsAdapter.ViewHolder>() {

    /**
     * Rows follow the view model's events, newest first, as fixed when the view model was built.
     */
    override fun getItemCount() = viewModel.events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_cell_tracking_item, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The date is shown as stored, without reformatting.
        viewHolder.title.text = viewModel.events[position].date
        viewHolder.subtitle.text = viewModel.stateLabel(viewModel.events[position])
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.tracking_item_title)
        val subtitle: TextView = item.findViewById(R.id.tracking_item_subtitle)
    }
}
