/*
 * Builds each day's table by hand inside a recycled cell: the header and the set rows are plain
 * TextViews added to a LinearLayout and rebuilt on every bind. Data arrives through the
 * workoutResults binding adapter, which replaces result and redraws everything. A tap on any
 * set-row cell calls didSelect with the result, the set, the section index and the cell's column
 * position.
 */
package taldarel.application.workout.results.detail.results

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.model.ExerciseResult
import taldarel.model.ResultSet

/**
 * The table of past results: a section a day, newest first, with a row a set; a row's first cell is the set's
 * number (its notes on a tap), the others its values by column (edited on a tap).
 */
class WorkoutResultsAdapter(
    val context: Context,
    private val didSelect: (ExerciseResult, ResultSet, Int, Int) -> Unit
) : RecyclerView.Adapter<WorkoutResultsAdapter.ViewHolder>() {

    var result: ExerciseResult? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val date: TextView = item.findViewById(R.id.workout_results_day_date)
        val rows: LinearLayout = item.findViewById(R.id.workout_results_day_rows)
    }

    /**
     * Counts the days in recordsByDaySorted; with no result the table is empty.
     */
    override fun getItemCount(): Int = result?.recordsByDaySorted?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.list_cell_workout_results_day, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, section: Int) {
        val result = result ?: return
        val columns = result.columnsSorted
        // Reversing flips the sorted order for display. section indexes the reversed list, and
        // didSelect receives that same index, not an index into recordsByDaySorted.
        val day = result.recordsByDaySorted.reversed()[section]
        holder.date.text = day.date
        // The holder is reused and rows are only appended, so the old rows have to go first.
        holder.rows.removeAllViews()
        // Header cells get no listener because click returns null. A null unit shows as empty
        // brackets, as in "Weight ()".
        holder.rows.addView(row(listOf("Set") + columns.map { "${it.title} (${it.unit ?: ""})" }) { null })
        for (set in day.setsSorted) {
            // A "*" after the set number marks a set that has a note, so set 2 with a note shows
            // "2*". A column with no value shows an empty cell.
            val cells = listOf(set.set_number.toString() + if (set.note.isNotEmpty()) "*" else "") +
                columns.map { set.recordValue(it.id) ?: "" }
            holder.rows.addView(row(cells) { position -> View.OnClickListener { didSelect(result, set, section, position) } })
        }
    }

    /**
     * Each cell gets an equal share of the width (width 0, weight 1). setPadding takes pixels, not
     * dp.
     */
    private fun row(cells: List<String>, click: (Int) -> View.OnClickListener?) = LinearLayout(context).apply {
        cells.forEachIndexed { position, text ->
            addView(TextView(context).apply {
                this.text = text
                setPadding(8, 16, 8, 16)
                // Position 0 is the set-number cell, and positions 1 and up are the values, each
                // one past its columns index.
                setOnClickListener(click(position))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("workoutResults")
        fun bindResults(view: RecyclerView, result: ExerciseResult?) {
            (view.adapter as? WorkoutResultsAdapter)?.apply {
                // A null result empties the table on the next bind.
                this.result = result
                notifyDataSetChanged()
            }
        }
    }
}
