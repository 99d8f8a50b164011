/*
 * Shows eight fixed rows, each pairing a nutrient label with that nutrient's value from one
 * FoodDiaryMacros. The row count is constant and onBindViewHolder chooses the label and the field
 * by position, so item must be assigned before the list is laid out.
 */
package taldarel.application.tracking.foodDiary.mfp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.FoodDiaryMacros

class MyFitnessPalTotalsAdapter : RecyclerView.Adapter<MyFitnessPalTotalsAdapter.ViewHolder>() {
  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException, which would
   * happen on the first bind.
   */
  lateinit var item: FoodDiaryMacros

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_mfp_item, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The position picks the field. For example, position 3 shows "Protein" with item.protein
    // converted by toString, and a position outside 0..7 leaves the holder unchanged.
    when (position) {
      0 -> {
        holder.label.text = "Calories"
        holder.value.text = item.calories.toString()
      }
      1 -> {
        holder.label.text = "Carbohydrates"
        holder.value.text = item.carbohydrates.toString()
      }
      2 -> {
        holder.label.text = "Fat"
        holder.value.text = item.fat.toString()
      }
      3 -> {
        holder.label.text = "Protein"
        holder.value.text = item.protein.toString()
      }
      4 -> {
        holder.label.text = "Cholesterol"
        holder.value.text = item.cholesterol.toString()
      }
      5 -> {
        holder.label.text = "Sodium"
        holder.value.text = item.sodium.toString()
      }
      6 -> {
        holder.label.text = "Sugar"
        holder.value.text = item.sugar.toString()
      }
      7 -> {
        holder.label.text = "Fiber"
        holder.value.text = item.fiber.toString()
      }
    }
  }

  override fun getItemCount(): Int {
    // This count must stay equal to the number of branches in onBindViewHolder.
    return 8 // Calories, carbs, fat, protein, cholesterol, sodium, sugar, fiber
  }

  inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    /**
     * The views are looked up once per inflated row and reused on every rebind.
     */
    var label: TextView = item.findViewById(R.id.mfp_item_label)
    var value: TextView = item.findViewById(R.id.mfp_item_value)
  }
}
