/*
 * Shows each dashboard progress widget as a title, a completed/total label and a progress bar, fed
 * by data binding through android:widgets. Each update replaces the list and redraws all rows.
 */
package taldarel.application.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.model.DashboardProgress

class DashboardWidgetsAdapter : RecyclerView.Adapter<DashboardWidgetsAdapter.ViewHolder>() {

    companion object {
        @JvmStatic
        @BindingAdapter("android:widgets")
        fun bindItems(recyclerView: RecyclerView, items: List<DashboardProgress>?) {
            // The RecyclerView must already hold a DashboardWidgetsAdapter or the cast throws; a
            // null list shows as empty.
            val adapter = recyclerView.adapter as DashboardWidgetsAdapter
            adapter.update(items ?: emptyList())
        }
    }

    private var widgets: List<DashboardProgress> = emptyList()

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.widget_title)
        val value: TextView = item.findViewById(R.id.widget_value)
        val progress: ProgressBar = item.findViewById(R.id.widget_progress)
    }

    fun update(items: List<DashboardProgress>) {
        widgets = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = widgets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_cell_dashboard_widget, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val widget = widgets[position]
        holder.title.text = widget.title
        // With 2 of 6 completed the label reads "2/6" and the bar has max 6 and progress 2, so the
        // bar and the label always agree.
        holder.value.text = "${widget.completed}/${widget.total}"
        holder.progress.max = widget.total
        holder.progress.progress = widget.completed
    }
}
