/*
 * Lists the meals first, then an optional MyFitnessPal row, then an optional totals row, all set
 * by one call to update. The row type for a position is worked out from the meal count and whether
 * MyFitnessPal data is present. Both view holders and onBindViewHolder ask getItemViewType again
 * instead of storing the type. Taps go to nullable callbacks that the owner sets, and a tap with
 * no callback set does nothing.
 */
package taldarel.application.tracking.foodDiary.list.meals

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.FoodDiaryEntry
import taldarel.model.FoodDiaryMacros
import taldarel.model.MyFitnessPalMeals

// The day's meals, then a MyFitnessPal row and a totals row when MyFitnessPal has the day
class FoodDiaryMealsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var meals: List<FoodDiaryEntry> = listOf()
    private var myFitnessPal: MyFitnessPalMeals? = null
    private var totals: FoodDiaryMacros? = null

    /**
     * These stay null until the owner assigns them.
     */
    var didSelectMeal: ((FoodDiaryEntry) -> Unit)? = null
    var didSelectMfp: ((MyFitnessPalMeals) -> Unit)? = null
    var didSelectMfpTotals: (() -> Unit)? = null

    inner class MealViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.food_diary_meal_name)
        val description: TextView = item.findViewById(R.id.food_diary_meal_description)

        init {
            // Only meal rows use this holder, so adapterPosition is below meals.size here.
            itemView.setOnClickListener { didSelectMeal?.invoke(meals[adapterPosition]) }
        }
    }

    inner class RowViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.food_diary_row_title)

        init {
            itemView.setOnClickListener {
                // The MFP type is only given when myFitnessPal is non-null, which is what the
                // assertion relies on.
                if (getItemViewType(adapterPosition) == MFP) didSelectMfp?.invoke(myFitnessPal!!) else didSelectMfpTotals?.invoke()
            }
        }
    }

    /**
     * With 2 meals and both extras, positions 0 and 1 are meals, 2 is MyFitnessPal and 3 is
     * totals; with no MyFitnessPal data, position 2 is totals.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < meals.size -> MEAL
        position == meals.size && myFitnessPal != null -> MFP
        else -> TOTALS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == MEAL) {
            MealViewHolder(inflater.inflate(R.layout.list_cell_food_diary_meal, parent, false))
        } else {
            RowViewHolder(inflater.inflate(R.layout.list_cell_food_diary_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MealViewHolder -> {
                holder.name.text = meals[position].name
                holder.description.text = meals[position].description
            }
            is RowViewHolder -> holder.title.text = if (getItemViewType(position) == MFP) "MyFitnessPal" else "Daily Totals"
        }
    }

    /**
     * One row per meal, plus one for each extra that is present.
     */
    override fun getItemCount() = meals.size + (if (myFitnessPal != null) 1 else 0) + (if (totals != null) 1 else 0)

    fun update(meals: List<FoodDiaryEntry>, myFitnessPal: MyFitnessPalMeals?, totals: FoodDiaryMacros?) {
        this.meals = meals
        this.myFitnessPal = myFitnessPal
        this.totals = totals
        // A full redraw is needed, because the number and types of the rows can all change.
        notifyDataSetChanged()
    }

    companion object {
        private const val MEAL = 0
        private const val MFP = 1
        private const val TOTALS = 2

        @JvmStatic
        fun bindItems(view: RecyclerView, meals: List<FoodDiaryEntry>?, myFitnessPal: MyFitnessPalMeals?, totals: FoodDiaryMacros?) {
            (view.adapter as? FoodDiaryMealsAdapter)?.update(meals ?: listOf(), myFitnessPal, totals)
        }
    }
}
