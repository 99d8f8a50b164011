/*
 * Lists the columns of the sheet loaded in ResultTrackingDetailViewModel for one chart axis. It
 * writes the tapped choice back into that view model's recordIndexLeft or recordIndexRight.
 */
package taldarel.application.tracking.resultsTracking.detail.chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel

// The sheet's columns to choose an axis from; the right axis also offers "None" (first row)
class ResultTrackingChartOptionsAdapter(
    private val section: Section,
    private val viewModel: ResultTrackingDetailViewModel
) : RecyclerView.Adapter<ResultTrackingChartOptionsAdapter.ViewHolder>() {

    enum class Section {
        LeftAxis,
        RightAxis
    }

    /**
     * Read from the view model on every access, so the rows follow the latest loaded sheet; before
     * a load there are no columns.
     */
    private val columns get() = viewModel.result.value?.recordsets ?: listOf()
    private val offset get() = if (section == Section.RightAxis) 1 else 0

    // the column index a row stands for (null: none)
    private fun index(position: Int): Int? = if (position < offset) null else position - offset

    /**
     * Example: on the right axis with three columns there are four rows; row 0 maps to null and
     * row 2 to column 1. On the left axis the row number is the column index.
     */
    override fun getItemCount() = columns.size + offset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_cell_result_tracking_chart_option, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val index = index(position)
        holder.title.text = index?.let { "${columns[it].name} (${columns[it].units})" } ?: "None"
        holder.title.isChecked = index == if (section == Section.LeftAxis) viewModel.recordIndexLeft else viewModel.recordIndexRight
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: CheckedTextView = item.findViewById(R.id.chart_option_title)

        init {
            item.setOnClickListener {
                val index = index(adapterPosition)
                if (section == Section.LeftAxis) {
                    // The left axis has no None row, so index is never null here; 0 is only a
                    // fallback.
                    viewModel.recordIndexLeft = index ?: 0
                } else {
                    viewModel.recordIndexRight = index
                }
                // Redraws every row so that the previous choice loses its check mark.
                notifyDataSetChanged()
            }
        }
    }
}
