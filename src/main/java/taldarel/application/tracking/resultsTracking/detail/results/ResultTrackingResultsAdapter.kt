/*
 * Flattens a results-tracking sheet into one list of day headers and set rows. Each set row is a
 * horizontal list run by ResultTrackingRowAdapter. update rebuilds the rows and keeps the sheet,
 * which binding reads again for dates and columns, and the data-binding adapter bindResult calls
 * update. Taps come back from the row adapters through resultDidSelect and go to onSelect together
 * with the sheet.
 */
package taldarel.application.tracking.resultsTracking.detail.results

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.tracking.resultsTracking.detail.results.row.ResultTrackingRowAdapter
import taldarel.model.ResultSet
import taldarel.model.ResultTracking

// One section a day, newest first (the order ResultTrackingResultsFragment reads the days in): its date, then its sets
class ResultTrackingResultsAdapter(
    val context: Context,
    private val onSelect: (ResultTracking, ResultSet, Int, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ResultClickDelegate {

    private var result: ResultTracking? = null

    // (section, set): a null set is the section's header
    private var rows: List<Pair<Int, ResultSet?>> = listOf()

    fun update(result: ResultTracking?) {
        this.result = result
        // Example: if the sorted days are A then B, with B holding two sets and A one, the rows
        // are (0, header), (0, B's first set), (0, B's second set), (1, header), (1, A's set).
        rows = (result?.recordsByDaySorted?.reversed() ?: listOf()).withIndex().flatMap { (section, day) ->
            listOf(section to null) + day.setsSorted.map { section to it }
        }
        notifyDataSetChanged()
    }

    inner class DayViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val date: TextView = item.findViewById(R.id.result_tracking_day_date)
        val columns: TextView = item.findViewById(R.id.result_tracking_day_columns)
    }

    inner class SetViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val adapter = ResultTrackingRowAdapter(context, this@ResultTrackingResultsAdapter)

        /**
         * The set cell's root view must be a RecyclerView; it scrolls its results sideways.
         */
        init {
            (item as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            item.adapter = adapter
        }
    }

    override fun getItemCount() = rows.size

    /**
     * Returns 0 for a day header and 1 for a set row; onCreateViewHolder inflates by these values.
     */
    override fun getItemViewType(position: Int) = if (rows[position].second == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            DayViewHolder(inflater.inflate(R.layout.list_cell_result_tracking_day, parent, false))
        } else {
            SetViewHolder(inflater.inflate(R.layout.list_cell_result_tracking_set, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound until update has been given a sheet.
        val result = this.result ?: return
        val (section, set) = rows[position]
        if (holder is DayViewHolder) {
            // The section number indexes the same reversed day order that was used to build the
            // rows.
            holder.date.text = result.recordsByDaySorted.reversed()[section].date
            // Example: columns Weight in kg and Reps in reps give the header Set  ·  Weight (kg)
            // ·  Reps (reps).
            holder.columns.text = (listOf("Set") + result.columnsSorted.map { "${it.name} (${it.units})" }).joinToString("  ·  ")
        } else if (holder is SetViewHolder) {
            holder.adapter.section = section
            holder.adapter.set = set
            holder.adapter.columns = result.columnsSorted
            // The inner adapter is refreshed by hand because its three fields are set directly.
            holder.adapter.notifyDataSetChanged()
        }
    }

    override fun resultDidSelect(set: ResultSet, section: Int, position: Int) {
        result?.let { onSelect(it, set, section, position) }
    }

    companion object {
        /**
         * The RecyclerView must already have this adapter attached, or the cast fails.
         */
        @BindingAdapter("android:result")
        @JvmStatic
        fun bindResult(recyclerView: RecyclerView, result: ResultTracking?) {
            (recyclerView.adapter as ResultTrackingResultsAdapter).update(result)
        }
    }
}
