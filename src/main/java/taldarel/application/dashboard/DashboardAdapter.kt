/*
 * Lists the dashboard's schedule events with an icon, a heading and a readable date, and reports
 * taps through didSelect. Data binding pushes the event list through android:events, which
 * replaces the list and redraws all rows, and pushes the move permission through
 * android:canMoveEvents.
 */
package taldarel.application.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.model.ScheduleEvent
import taldarel.shared.helpers.longDateTime
import taldarel.shared.helpers.strServerDateTime

class DashboardAdapter : RecyclerView.Adapter<DashboardAdapter.ViewHolder>() {

    companion object {
        @JvmStatic
        @BindingAdapter("android:events")
        fun bindItems(recyclerView: RecyclerView, items: List<ScheduleEvent>?) {
            val adapter = recyclerView.adapter as DashboardAdapter
            adapter.update(items ?: emptyList())
        }

        /**
         * Shares the name bindItems with the events binding above but is a separate overload,
         * chosen by parameter type; a null flag counts as false.
         */
        @JvmStatic
        @BindingAdapter("android:canMoveEvents")
        fun bindItems(recyclerView: RecyclerView, canMoveEvents: Boolean?) {
            val adapter = recyclerView.adapter as DashboardAdapter
            adapter.canMoveEvents = canMoveEvents ?: false
        }
    }

    private var events: List<ScheduleEvent> = emptyList()
    private var canMoveEvents = false

    /**
     * Set by the hosting fragment; while it is null, taps do nothing.
     */
    var didSelect: ((ScheduleEvent) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val icon: ImageView = item.findViewById(R.id.dashboard_event_icon)
        val heading: TextView = item.findViewById(R.id.dashboard_event_heading)
        val date: TextView = item.findViewById(R.id.dashboard_event_date)

        init {
            // Reads the event at the holder's current adapter position when tapped.
            itemView.setOnClickListener { didSelect?.invoke(events[adapterPosition]) }
        }
    }

    fun update(items: List<ScheduleEvent>) {
        events = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_cell_dashboard_event, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]
        holder.icon.setImageResource(event.icon)
        holder.heading.text = event.heading
        // Parses the server date string and formats it in long form; if parsing gives null, the
        // raw server string is shown instead.
        holder.date.text = strServerDateTime(event.date)?.longDateTime() ?: event.date
    }
}
