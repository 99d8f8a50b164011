/*
 * Lists MyFitnessPal meals as sections, each a title above a nested list. Each view holder builds
 * its own MyFitnessPalRowAdapter once. On every bind it points that adapter at the section's meal
 * and redraws it, so a recycled holder shows the new meal's rows. bindItems swaps in the meal list
 * and treats null as empty.
 */
package taldarel.application.tracking.foodDiary.mfp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.MyFitnessPalMeal

// A section a MyFitnessPal meal: its name over its nutrient rows
class MyFitnessPalSectionAdapter(val context: Context) : RecyclerView.Adapter<MyFitnessPalSectionAdapter.ViewHolder>() {

    private var meals: List<MyFitnessPalMeal> = listOf()

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.mfp_section_title)
        val rows: RecyclerView = item.findViewById(R.id.mfp_section_rows)
        val adapter = MyFitnessPalRowAdapter()

        init {
            // Uses the context given to this adapter, not the parent's.
            rows.layoutManager = LinearLayoutManager(context)
            rows.adapter = adapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_mfp_section, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = meals[position].name
        // The row adapter is reused across binds, so it has to be told to redraw after its item
        // changes.
        holder.adapter.item = meals[position]
        holder.adapter.notifyDataSetChanged()
    }

    override fun getItemCount() = meals.size

    companion object {
        @JvmStatic
        fun bindItems(view: RecyclerView, meals: List<MyFitnessPalMeal>?) {
            (view.adapter as? MyFitnessPalSectionAdapter)?.let {
                it.meals = meals ?: listOf()
                it.notifyDataSetChanged()
            }
        }
    }
}
