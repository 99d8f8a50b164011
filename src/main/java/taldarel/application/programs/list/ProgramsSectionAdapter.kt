/*
 * Shows each workout as a title row and reports a tapped workout, paired with the current program,
 * through a callback; a tap does nothing while program or didSelect is null.
 */
package taldarel.application.programs.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.ProgramListItem
import taldarel.model.WorkoutMenuItem

class ProgramsSectionAdapter(val context: Context) : RecyclerView.Adapter<ProgramsSectionAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter here, so the caller must refresh the view
     * afterwards.
     */
    var workouts: List<WorkoutMenuItem> = emptyList()
    var didSelect: ((WorkoutMenuItem, ProgramListItem) -> Unit)? = null
    var program: ProgramListItem? = null

    override fun getItemCount(): Int {
        return workouts.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_cell_programs_menu_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = workouts[position].title
    }

    inner class ViewHolder internal constructor(item: View) : RecyclerView.ViewHolder(item) {

        var title: TextView = item.findViewById(R.id.menuItemTitle)

        init {
            // The listener is set once per holder and reads adapterPosition at click time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener {
                program?.let { p ->
                    didSelect?.let { selected ->
                        selected(workouts[adapterPosition], p)
                    }
                }
            }
        }
    }

}
