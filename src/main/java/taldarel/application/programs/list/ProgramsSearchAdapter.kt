/*
 * Shows search results as a list of program sections, each holding a nested list of that program's
 * workouts that match the current term. update, usually reached through the android:results
 * binding, replaces the results and redraws them. onBindViewHolder then filters each program's
 * workouts by searchTerm and hands them to the section's nested ProgramsSectionAdapter. A workout
 * tap travels from that nested adapter out through this adapter's didSelect, so didSelect must be
 * set before any tap.
 */
package taldarel.application.programs.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import io.github.glailton.expandabletextview.ExpandableTextView
import taldarel.model.ProgramListItem
import taldarel.model.WorkoutMenuItem

class ProgramsSearchAdapter(val context: Context) : RecyclerView.Adapter<ProgramsSearchAdapter.ViewHolder>() {

    var results: List<ProgramListItem> = emptyList()
    var searchTerm = ""
    /**
     * Called with the tapped workout and its program, forwarded from every nested section adapter.
     */
    var didSelect: ((WorkoutMenuItem, ProgramListItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return results.count()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_cell_programs_menu_section, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Stops this holder, together with its nested adapter, from being reused for another
        // position.
        holder.setIsRecyclable(false)
        holder.title.text = results[position].name
        holder.subtitle.visibility = View.GONE
        holder.subtitleExpand.visibility = View.GONE

        // Matches a case-insensitive substring, so the term "leg" keeps "Leg Day" and drops
        // "Arms". An empty term keeps every workout.
        holder.adapter.workouts = results[position].workouts.filter {
            it.title.lowercase().contains(searchTerm.lowercase())
        }
        holder.adapter.program = results[position]
        holder.adapter.notifyDataSetChanged()
    }

    fun update(items: List<ProgramListItem>) {
        results = items
        notifyDataSetChanged()
    }

    inner class ViewHolder internal constructor(item: View) : RecyclerView.ViewHolder(item) {

        var title: TextView = item.findViewById(R.id.program_section_heading)
        var subtitle: TextView = item.findViewById(R.id.program_sub_heading)
        var subtitleExpand: ExpandableTextView = item.findViewById(R.id.program_sub_heading_expand)
        var list: RecyclerView = item.findViewById(R.id.program_section_workouts)
        var adapter: ProgramsSectionAdapter

        init {
            adapter = ProgramsSectionAdapter(context)
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter
            // Reads this adapter's didSelect when the tap happens, so a handler set after the
            // holder was built is still used.
            adapter.didSelect = { item, program ->
                didSelect!!(item, program)
            }
        }
    }

    companion object {

        /**
         * Lets a layout bind a list to android:results, with a null list shown as empty. The
         * RecyclerView's adapter must already be a ProgramsSearchAdapter.
         */
        @JvmStatic
        @BindingAdapter("android:results")
        fun RecyclerView.bindItems(
            items: List<ProgramListItem>?
        ) {
            (adapter as ProgramsSearchAdapter).update(items ?: emptyList())
        }
    }

}
