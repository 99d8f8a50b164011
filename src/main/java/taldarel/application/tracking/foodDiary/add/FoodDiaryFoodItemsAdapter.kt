/*
 * Shows food diary entries in a RecyclerView, one row each with name, serving, thumbnail, an
 * editable amount and a delete button. A data-binding adapter passes a new list to update, which
 * swaps the items and redraws every row. Typing in a row's amount field writes the parsed value
 * back into that entry, and delete taps go to the didSelectDelete callback.
 */
package taldarel.application.tracking.foodDiary.add

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldarel.ptd.R

class FoodDiaryFoodItemsAdapter : RecyclerView.Adapter<FoodDiaryFoodItemsAdapter.ViewHolder>() {

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var title = item.findViewById<TextView>(R.id.food_item_title)!!
        var serving = item.findViewById<TextView>(R.id.food_item_serving)!!
        var delete = item.findViewById<ImageButton>(R.id.delete)!!
        var image = item.findViewById<ImageView>(R.id.food_item_image)!!
        var amount = item.findViewById<EditText>(R.id.food_item_amount)!!
        /**
         * Kept so the listener from an earlier bind can be detached when the holder is reused.
         */
        var watcher: TextWatcher? = null
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_cell_food_diary_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {

        // Only the first character is title-cased, so "apple pie" shows as "Apple pie".
        holder.title.text = items[position].item.food_name.replaceFirstChar(Char::titlecase)
        // A quantity of 1 with unit "cup" shows as "1 x cup".
        holder.serving.text = String.format("%s x %s", items[position].item.serving_qty, items[position].item.serving_unit)

        Glide.with(holder.image)
            .load(items[position].item.photo_thumb_url)
            .into(holder.image)

        // Detaching first keeps setText from firing the old listener, which would otherwise write
        // this text into the previously bound entry.
        holder.amount.removeTextChangedListener(holder.watcher)
        holder.amount.setText(items[position].amount.toString())

        // Text that does not parse as a number, such as an empty field or "abc", stores 0.0.
        holder.watcher = holder.amount.doAfterTextChanged {
            val value = it.toString().toDoubleOrNull()
            if (value != null) {
                items[position].amount = value
            } else {
                items[position].amount = 0.0
            }
        }

        holder.delete.setOnClickListener {
            didSelectDelete?.invoke(items[position])
        }
    }

    fun update(items: List<FoodDiaryFoodItemViewModel>) {
        this.items = items
        // Every row is rebound, with no diffing of old and new lists.
        notifyDataSetChanged()
    }

    var items: List<FoodDiaryFoodItemViewModel> = listOf()
    var didSelectDelete: ((FoodDiaryFoodItemViewModel) -> Unit)? = null

    companion object {
        @JvmStatic
        @BindingAdapter("android:items")
        fun RecyclerView.bindItems(items: List<FoodDiaryFoodItemViewModel>?) {
            (adapter as FoodDiaryFoodItemsAdapter).update(items ?: listOf())
        }
    }
}
