/*
 * Shows program items in a RecyclerView, each row with the program name and its workout count, and
 * passes taps to the optional didSelect callback. Lists arrive through update, called directly or
 * by the "android:items" binding, which swaps the whole list and redraws every row.
 */
package taldarel.application.programs.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.ProgramListItem
import taldarel.shared.helpers.pluralise

class ProgramsAdapter(val context: Context):
    androidx.recyclerview.widget.RecyclerView.Adapter<ProgramsAdapter.ViewHolder>(){

    var programs: List<ProgramListItem> = listOf()

    var didSelect: ((program: ProgramListItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return this.programs.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_cell_program_list_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = programs[position].name
        val workoutCount = programs[position].workouts.size
        // The count fills the label, then goes to pluralise to pick the wording.
        viewHolder.subTitle.text = "%s Workout".format(workoutCount).pluralise(workoutCount)
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var title: TextView = item.findViewById<TextView>(R.id.workout_item_title)
        var subTitle: TextView = item.findViewById<TextView>(R.id.workout_item_exercises)
        var icon: ImageView = item.findViewById<ImageView>(R.id.list_menu_icon)


        init {
            // Setup OnClickListeners on what you want to make clickable.
            // In our case it is an entire view
            itemView.setOnClickListener {
                // The position is read when the tap happens, so a reused holder reports its
                // current row.
                didSelect?.invoke(programs[adapterPosition])
            }

        }
    }

    fun update(items: List<ProgramListItem>) {
        this.programs = items
        // No diff is computed, so every visible row rebinds.
        this.notifyDataSetChanged()
    }

    /**
     * A null list becomes empty; the RecyclerView's adapter must already be a ProgramsAdapter or
     * the cast throws.
     */
    companion object {
        /**
         * Binds data to the RecyclerView
         */
        @BindingAdapter("android:items")
        @JvmStatic
        fun RecyclerView.bindItems(items: List<ProgramListItem>?) {
            (adapter as ProgramsAdapter).update(items ?: listOf())
        }
    }
}
