/*
 * Binds one set as a row of cells. Cell 0 shows the set number and a marker when the set has a
 * note. Each later cell shows the set's value for one column. The caller assigns set, section and
 * columns before binding, and taps on any cell are forwarded to the click delegate with that
 * cell's position.
 */
package taldarel.application.tracking.resultsTracking.detail.results.row

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.tracking.resultsTracking.detail.results.ResultClickDelegate
import taldarel.model.ResultRecordColumn
import taldarel.model.ResultSet

class ResultTrackingRowAdapter(
    val context: Context,
    val resultClickHandler: ResultClickDelegate?
) : RecyclerView.Adapter<ResultTrackingRowAdapter.ViewHolder>() {

    var section: Int? = null
    var set: ResultSet? = null
    var columns: List<ResultRecordColumn> = listOf()
    var didSelect: ((Int, Int) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var title: TextView = item.findViewById(R.id.result_tracking_data_label)
        var bg: CardView = item.findViewById(R.id.result_tracking_set_bg)
        var notes: ImageView = item.findViewById(R.id.result_tracking_notes)
        var divider: ImageView = item.findViewById(R.id.result_tracking_divider)
    }

    /**
     * With three columns this gives four cells, and position 0 is the set counter.
     */
    override fun getItemCount(): Int = columns.size + 1 // columns +1 to add set counter column

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_cell_result_tracking_data_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Without a set, nothing is bound and no click listener is attached to this holder.
        val set = this.set ?: return
        holder.apply {
            // These views are reset on every bind because holders are recycled. Only the
            // set-number cell makes the background visible again.
            bg.visibility = View.INVISIBLE
            divider.visibility = View.INVISIBLE

            when (position) {
                0 -> { // set number
                    title.text = set.set_number.toString()
                    title.setTextColor(context.getColor(R.color.colorAccent))
                    bg.visibility = View.VISIBLE
                    notes.visibility = if (set.note.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                }
                else -> { // columns data
                    // Position 2 reads columns[1], because the shift by one skips the set-number
                    // cell.
                    title.text = set.recordValue(columns[position - 1].id)
                    notes.visibility = View.INVISIBLE
                }
            }
        }
        holder.itemView.setOnClickListener {
            Log.i("pos", position.toString())
            Log.i("set", set.set_number.toString())
            // The position is the one captured at bind time, but the set is read again when the
            // tap happens. A missing section is sent as -1, and a null delegate makes the tap do
            // nothing.
            this.set?.let { set -> resultClickHandler?.resultDidSelect(set, this.section ?: -1, position) }
        }
    }
}
