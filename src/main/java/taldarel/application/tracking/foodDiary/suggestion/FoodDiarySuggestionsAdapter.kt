/*
 * Lists suggested food items by name, with the first letter capitalised, and reports the tapped
 * one through didSelect. bindItems replaces the list as a whole, treats null as empty, and redraws
 * every row.
 */
package taldarel.application.tracking.foodDiary.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.FoodItemSuggestion

class FoodDiarySuggestionsAdapter : RecyclerView.Adapter<FoodDiarySuggestionsAdapter.ViewHolder>() {

    var items: List<FoodItemSuggestion> = listOf()
    /**
     * Stays null until the owner sets it; until then a tap does nothing.
     */
    var didSelect: ((FoodItemSuggestion) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.suggestion_name)

        init {
            // The position at click time picks the suggestion, so a tap reports the row's current
            // item.
            itemView.setOnClickListener { didSelect?.invoke(items[adapterPosition]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_food_suggestion, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // "apple" shows as "Apple"; the rest of the name is left unchanged.
        holder.name.text = items[position].food_name.replaceFirstChar(Char::titlecase)
    }

    override fun getItemCount() = items.size

    companion object {
        @JvmStatic
        fun bindItems(view: RecyclerView, items: List<FoodItemSuggestion>?) {
            (view.adapter as? FoodDiarySuggestionsAdapter)?.let {
                it.items = items ?: listOf()
                it.notifyDataSetChanged()
            }
        }
    }
}
