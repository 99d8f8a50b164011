/*
 * Shows schedule events as rows with title, time, type icon, a check-in button and a move button.
 * Data binding feeds it through two binding adapters that replace events or canMoveEvents and
 * redraw every row; taps go out through the three nullable callbacks, which do nothing while
 * unset. Subclasses change only how each event's time is labelled, by overriding dateLabel.
 */
package taldarel.application.schedule.day

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import taldarel.model.CheckInState
import taldarel.model.ScheduleEvent
import taldarel.shared.helpers.strServerDateTime

open class ScheduleDayAdapter(val context: Context) : RecyclerView.Adapter<ScheduleDayAdapter.ViewHolder>() {

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.event_title)
        val date: TextView = item.findViewById(R.id.event_date)
        val icon: ImageView = item.findViewById(R.id.icon)
        val checkin: Button = item.findViewById(R.id.event_checkin)
        val move: Button = item.findViewById(R.id.event_move)

        init {
            // Listeners are set once per holder and read adapterPosition at tap time, so a
            // recycled holder reports the event it currently shows.
            itemView.setOnClickListener { didSelect?.invoke(events[adapterPosition]) }
            checkin.setOnClickListener { didToggleCheckin?.invoke(events[adapterPosition]) }
            move.setOnClickListener { didSelectMoveEvent?.invoke(events[adapterPosition]) }
        }
    }

    var events: List<ScheduleEvent> = listOf()
    var canMoveEvents = false
    var didSelect: ((ScheduleEvent) -> Unit)? = null
    var didToggleCheckin: ((ScheduleEvent) -> Unit)? = null
    var didSelectMoveEvent: ((ScheduleEvent) -> Unit)? = null

    companion object {
        @BindingAdapter("android:events")
        @JvmStatic
        fun RecyclerView.bindItems(events: List<ScheduleEvent>?) {
            // The RecyclerView's adapter must already be a ScheduleDayAdapter, or this cast
            // throws; a null list clears the rows.
            val adapter = this.adapter as ScheduleDayAdapter
            adapter.events = events ?: listOf()
            adapter.notifyDataSetChanged()
        }

        @BindingAdapter("android:canMoveEvents")
        @JvmStatic
        fun RecyclerView.bindItems(canMoveEvents: Boolean?) {
            val adapter = this.adapter as ScheduleDayAdapter
            // A null value hides the move buttons; every row is rebound so their visibility
            // follows.
            adapter.canMoveEvents = canMoveEvents ?: false
            adapter.notifyDataSetChanged()
        }
    }

    /** The event's time as the list shows it. */
    open fun dateLabel(date: Date): String = SimpleDateFormat("h:mm a", Locale.UK).format(date)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_schedule_event, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]
        holder.title.text = event.heading
        // The strike-through is set or cleared on every bind, because a recycled view may still
        // carry it from another event.
        holder.title.paintFlags = if (event.isComplete()) holder.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else holder.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        // If strServerDateTime gives null, the raw date string is shown instead of the formatted
        // label.
        holder.date.text = strServerDateTime(event.date)?.let { dateLabel(it) } ?: event.date
        holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, event.icon))
        holder.checkin.text = when (event.checkedIn) {
            CheckInState.Yes -> "Done"
            CheckInState.No -> "Skipped"
            CheckInState.Missed -> "To do"
        }
        // Move buttons show on every row or on none.
        holder.move.visibility = if (canMoveEvents) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = events.size
}
