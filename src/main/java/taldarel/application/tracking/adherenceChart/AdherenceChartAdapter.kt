/*
 * Shows an adherence chart's items as checkboxes and writes each tick straight into the chart's
 * item, so getChartData returns the edited chart for saving. Data binding supplies the chart
 * through bindItems; a null chart shows no rows.
 */
package taldarel.application.tracking.adherenceChart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.AdherenceChart

class AdherenceChartAdapter : RecyclerView.Adapter<AdherenceChartAdapter.ViewHolder>() {

    private var chart: AdherenceChart? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val check: CheckBox = item.findViewById(R.id.adherence_item_check)

        init {
            check.setOnClickListener {
                // Changes the chart object in place; it is the same object passed to update, so
                // getChartData sees the tick.
                chart!!.items[adapterPosition].adhered = check.isChecked
            }
        }
    }

    // the chart as the client has ticked it
    fun getChartData(): AdherenceChart? = chart

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_adherence_chart_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only called when getItemCount is above zero, which needs a non-null chart.
        holder.check.text = chart!!.items[position].name
        holder.check.isChecked = chart!!.items[position].adhered
    }

    override fun getItemCount() = chart?.items?.size ?: 0

    fun update(chart: AdherenceChart?) {
        this.chart = chart
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        @BindingAdapter("android:chart")
        fun bindItems(view: RecyclerView, chart: AdherenceChart?) {
            (view.adapter as? AdherenceChartAdapter)?.update(chart)
        }
    }
}
