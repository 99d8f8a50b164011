/*
 * Binds each exercise of a workout to a list cell: its title, how many sets were added, its last
 * result and buttons for instructions, results, video and adding a result. Taps leave through the
 * nullable callback fields that a caller assigns, and a tap whose callback is unset does nothing.
 * setItems only swaps the list; it does not notify the RecyclerView.
 */
package taldarel.application.workout.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.application.workout.WorkoutExerciseViewModel
import taldarel.shared.helpers.pluralise

class WorkoutListAdapter(val context: Context) : RecyclerView.Adapter<WorkoutListAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<WorkoutExerciseViewModel> = listOf()

    var didSelectInstructions: ((WorkoutExerciseViewModel) -> Unit)? = null
    var didSelectResults: ((WorkoutExerciseViewModel) -> Unit)? = null
    var didSelectVideo: ((WorkoutExerciseViewModel) -> Unit)? = null
    // the exercise and the field to start with
    var didSelectAddResult: ((WorkoutExerciseViewModel, Int) -> Unit)? = null

    fun setItems(items: List<WorkoutExerciseViewModel>) {
        this.items = items
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.workout_exercise_title)
        val sets: TextView = item.findViewById(R.id.workout_exercise_sets)
        val lastResult: TextView = item.findViewById(R.id.workout_exercise_last_result)
        val instructions: View = item.findViewById(R.id.workout_exercise_instructions)
        val results: View = item.findViewById(R.id.workout_exercise_results)
        val video: View = item.findViewById(R.id.workout_exercise_video)
        val addResult: View = item.findViewById(R.id.workout_exercise_add_result)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.list_cell_workout_exercise, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.title.text = model.exercise.title
        // The count is formatted first, then pluralise gets the same count to adjust the word, and
        // " added" is appended after pluralising. With setCount 1 the text starts "1 set".
        holder.sets.text = "%d set".format(model.setCount).pluralise(model.setCount) + " added"
        holder.lastResult.text = lastResultText(model)
        // Hidden when the URL is null or empty, so didSelectVideo can only fire for exercises that
        // have a URL.
        holder.video.visibility = if (model.exercise.video_url.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.instructions.setOnClickListener { didSelectInstructions?.invoke(model) }
        holder.results.setOnClickListener { didSelectResults?.invoke(model) }
        holder.video.setOnClickListener { didSelectVideo?.invoke(model) }
        // The add button always starts at field 0.
        holder.addResult.setOnClickListener { didSelectAddResult?.invoke(model, 0) }
    }

    companion object {
        /** "Last: Weight 70 kg, Reps 5 reps", or that there is none. */
        fun lastResultText(model: WorkoutExerciseViewModel): String {
            // Reads the LiveData's current value directly; a null value means no record yet.
            val record = model.lastResult.value ?: return "No results yet"
            // Without a results object there are no columns, so the text is just "Last: ".
            val columns = model.exercise.exResults?.columnsSorted ?: listOf()
            // Each column gives "title value unit"; trim drops the trailing space when the unit is
            // null, so a column "Reps" with value 5 reads "Reps 5".
            return "Last: " + columns.joinToString(", ") { "${it.title} ${record.value(it)} ${it.unit ?: ""}".trim() }
        }
    }
}
