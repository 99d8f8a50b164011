/*
 * Shows food search results by name and serving, and reports the tapped result through didSelect.
 * bindItems replaces items as a whole and turns null into an empty list.
 */
package taldarel.application.tracking.foodDiary.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.FoodItemResult

class FoodDiaryItemSearchAdapter : RecyclerView.Adapter<FoodDiaryItemSearchAdapter.ViewHolder>() {

    var items: List<FoodItemResult> = listOf()
    var didSelect: ((FoodItemResult) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.search_result_name)
        val serving: TextView = item.findViewById(R.id.search_result_serving)

        init {
            // The position at click time picks the item, so a tap reports the row's current
            // result.
            itemView.setOnClickListener { didSelect?.invoke(items[adapterPosition]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_food_search_result, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first character is title-cased: "apple pie" shows as "Apple pie".
        holder.name.text = items[position].food_name.replaceFirstChar(Char::titlecase)
        // The quantity and the unit each appear in their default string form, joined by " x ".
        holder.serving.text = String.format("%s x %s", items[position].serving_qty, items[position].serving_unit)
    }

    override fun getItemCount() = items.size

    companion object {
        @JvmStatic
        fun bindItems(view: RecyclerView, items: List<FoodItemResult>?) {
            (view.adapter as? FoodDiaryItemSearchAdapter)?.let {
                it.items = items ?: listOf()
                it.notifyDataSetChanged()
            }
        }
    }
}
