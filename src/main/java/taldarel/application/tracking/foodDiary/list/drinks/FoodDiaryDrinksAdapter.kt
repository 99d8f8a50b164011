/*
 * Lists five fixed drink rows for one FoodDiaryDrink and lets the user adjust each count.
 * bindItems hands in the object to show. The minus and plus buttons call change, which edits that
 * object's field for the row and redraws only that row. Rows map to fields in the same order in
 * change, onBindViewHolder and getItemCount, so adding a drink means changing all three.
 */
package taldarel.application.tracking.foodDiary.list.drinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.FoodDiaryDrink

// One row a drink: its count for the day, with - and + to log it
class FoodDiaryDrinksAdapter : RecyclerView.Adapter<FoodDiaryDrinksAdapter.ViewHolder>() {
    /**
     * change edits this object in place and nothing here copies it, so anything holding the same
     * object sees the new counts.
     */
    private var item: FoodDiaryDrink? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val label: TextView = item.findViewById(R.id.drink_label)
        val count: TextView = item.findViewById(R.id.drink_count)

        init {
            // adapterPosition is read at click time, so the row's current position decides which
            // field changes.
            item.findViewById<Button>(R.id.drink_minus).setOnClickListener { change(adapterPosition, -1) }
            item.findViewById<Button>(R.id.drink_plus).setOnClickListener { change(adapterPosition, 1) }
        }
    }

    private fun change(position: Int, by: Int) {
        val drinks = item ?: return
        when (position) {
            // Counts never go below zero: with water at 0, pressing minus leaves it at 0.
            0 -> drinks.water = maxOf(0, drinks.water + by)
            1 -> drinks.coffee = maxOf(0, drinks.coffee + by)
            2 -> drinks.tea = maxOf(0, drinks.tea + by)
            3 -> drinks.soft_drinks = maxOf(0, drinks.soft_drinks + by)
            4 -> drinks.alcohol = maxOf(0, drinks.alcohol + by)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_food_diary_drink, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The assertion holds because getItemCount returns 0 while item is null, so no row is
        // bound then.
        val drinks = item!!
        when (position) {
            0 -> {
                holder.label.text = "Water"
                holder.count.text = drinks.water.toString()
            }
            1 -> {
                holder.label.text = "Coffee"
                holder.count.text = drinks.coffee.toString()
            }
            2 -> {
                holder.label.text = "Tea"
                holder.count.text = drinks.tea.toString()
            }
            3 -> {
                holder.label.text = "Soft Drinks"
                holder.count.text = drinks.soft_drinks.toString()
            }
            4 -> {
                holder.label.text = "Alcohol"
                holder.count.text = drinks.alcohol.toString()
            }
        }
    }

    override fun getItemCount(): Int {
        return if (item == null) 0 else 5 // water, coffee, tea, soft drinks, alcohol
    }

    companion object {
        @JvmStatic
        fun bindItems(view: RecyclerView, drinks: FoodDiaryDrink?) {
            (view.adapter as? FoodDiaryDrinksAdapter)?.let {
                // notifyDataSetChanged redraws every row, since the count can switch between 0 and
                // 5.
                it.item = drinks
                it.notifyDataSetChanged()
            }
        }
    }
}
