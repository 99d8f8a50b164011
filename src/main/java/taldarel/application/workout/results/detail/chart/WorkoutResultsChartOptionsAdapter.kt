/*
 * Lists one section's choices as single-choice rows, reading the titles and the checked row from
 * the shared view model on every bind. A tap writes the chosen index back to the view model and
 * redraws the whole list so the check moves. The right-axis list has a leading "None" row, so its
 * rows sit one above the column indexes.
 */
package taldarel.application.workout.results.detail.chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import taldarel.application.workout.results.detail.WorkoutResultsViewModel

/** One list of the chart's options: the filter, the left axis' column or the right axis' column (or none). */
class WorkoutResultsChartOptionsAdapter(
    private val section: Section,
    private val viewModel: WorkoutResultsViewModel
) : RecyclerView.Adapter<WorkoutResultsChartOptionsAdapter.ViewHolder>() {

    enum class Section {
        Filter,
        LeftAxis,
        RightAxis
    }

    class ViewHolder(val item: CheckedTextView) : RecyclerView.ViewHolder(item)

    /**
     * Column names come from the filtered result, so they follow the current filter.
     */
    private val columns get() = viewModel.result.value?.recordsets ?: listOf()

    private val titles: List<String>
        get() = when (section) {
            Section.Filter -> viewModel.filterOptions.map { it.first }
            Section.LeftAxis -> columns.map { it.name }
            Section.RightAxis -> listOf("None") + columns.map { it.name }
        }

    private val selected: Int
        get() = when (section) {
            Section.Filter -> viewModel.filter
            Section.LeftAxis -> viewModel.recordIndexLeft
            // A null right axis checks row 0 ("None"); column 2 checks row 3.
            Section.RightAxis -> viewModel.recordIndexRight?.let { it + 1 } ?: 0
        }

    override fun getItemCount(): Int = titles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item.text = titles[position]
        holder.item.isChecked = position == selected
        holder.item.setOnClickListener {
            when (section) {
                // Setting filter also republishes the view model's result; the two axis cases only
                // store the index.
                Section.Filter -> viewModel.filter = position
                Section.LeftAxis -> viewModel.recordIndexLeft = position
                // Undoes the one-row shift: row 0 clears the axis and row 3 stores column 2.
                Section.RightAxis -> viewModel.recordIndexRight = if (position == 0) null else position - 1
            }
            // Only this list is redrawn; the other sections' adapters are not notified here.
            notifyDataSetChanged()
        }
    }
}
