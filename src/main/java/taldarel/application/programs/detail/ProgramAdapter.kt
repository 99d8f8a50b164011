/*
 * Lists workout titles in a RecyclerView; the "android:workouts" binding replaces the whole list
 * through update and redraws every row, and tapping a row passes its workout to didSelect.
 */
package taldarel.application.programs.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.model.Workout

class ProgramAdapter(val context: Context): RecyclerView.Adapter<ProgramAdapter.ViewHolder>() {
    var items: List<Workout> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_workout_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = items[position].title
    }

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    var didSelect: ((workout: Workout) -> Unit)? = null

    /**
     * Inner, so each holder reads the adapter's current items and didSelect at click time.
     */
    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var title: TextView = item.findViewById(R.id.workout_title)

        init {
            itemView.setOnClickListener {
                didSelect?.invoke(items[adapterPosition])
            }
        }
    }

    fun update(items: List<Workout>) {
        this.items = items
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        @BindingAdapter("android:workouts")
        fun RecyclerView.bindItems(items: List<Workout>?) {
            // The RecyclerView must already have a ProgramAdapter attached before this binding
            // runs, or the cast throws.
            val adapter = adapter as ProgramAdapter

            // A null list from the binding is shown as an empty list.
            adapter.update(items ?: emptyList())
        }
    }
}
