/*
 * Draws the workout's cards from the CardSection list: a start card, one card per exercise and an
 * exit card. All cards share one layout, and its parts are shown or hidden by card type. Each
 * button forwards to a nullable callback field, so the owner must wire those fields and set items
 * first; a tap on an unset callback does nothing. Exercise cards show one tappable line per result
 * column, with the last recorded value.
 */
package taldarel.application.workout.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.application.workout.WorkoutExerciseViewModel
import taldarel.application.workout.WorkoutViewModel.CardSection
import taldarel.application.workout.WorkoutViewModel.CardType
import taldarel.application.workout.list.WorkoutListAdapter
import taldarel.model.ScheduleEvent

class WorkoutCardsAdapter(val context: Context) : RecyclerView.Adapter<WorkoutCardsAdapter.ViewHolder>() {

    var items: List<CardSection> = listOf()
    /**
     * When null, the exit card hides its check-in button.
     */
    var event: ScheduleEvent? = null

    var didSelectInstructions: ((WorkoutExerciseViewModel) -> Unit)? = null
    var didSelectResults: ((WorkoutExerciseViewModel) -> Unit)? = null
    var didSelectVideo: ((WorkoutExerciseViewModel) -> Unit)? = null
    var didSelectFullscreenVideo: ((String) -> Unit)? = null
    // the column's id (null: the card's button), the exercise, the field to start with
    var didSelectAddResult: ((String?, WorkoutExerciseViewModel, Int) -> Unit)? = null
    var didSelectLetsGo: (() -> Unit)? = null
    var didSelectExit: (() -> Unit)? = null
    var didSelectCheckin: (() -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val title: TextView = item.findViewById(R.id.workout_card_title)
        val detail: TextView = item.findViewById(R.id.workout_card_detail)
        val exerciseButtons: View = item.findViewById(R.id.workout_card_exercise_buttons)
        val columns: LinearLayout = item.findViewById(R.id.workout_card_columns)
        val instructions: View = item.findViewById(R.id.workout_card_instructions)
        val results: View = item.findViewById(R.id.workout_card_results)
        val video: View = item.findViewById(R.id.workout_card_video)
        val fullscreenVideo: View = item.findViewById(R.id.workout_card_fullscreen_video)
        val addResult: View = item.findViewById(R.id.workout_card_add_result)
        val letsGo: View = item.findViewById(R.id.workout_card_lets_go)
        val checkin: Button = item.findViewById(R.id.workout_card_checkin)
        val exit: View = item.findViewById(R.id.workout_card_exit)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The card type's ordinal keeps each type in its own recycling pool, even though every type
     * inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.list_cell_workout_card, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = items[position]
        val model = section.model
        // Visibility is reset on each bind because a recycled holder may last have shown another
        // card type.
        holder.exerciseButtons.visibility = if (model != null) View.VISIBLE else View.GONE
        holder.letsGo.visibility = if (section.type == CardType.LetsGo) View.VISIBLE else View.GONE
        holder.exit.visibility = if (section.type == CardType.Exit) View.VISIBLE else View.GONE
        holder.checkin.visibility = if (section.type == CardType.Exit && event != null) View.VISIBLE else View.GONE
        // Column lines are added during binding, so the old ones must go before a recycled card is
        // refilled.
        holder.columns.removeAllViews()

        when (section.type) {
            CardType.LetsGo -> {
                holder.title.text = "Ready?"
                holder.detail.text = "Swipe through the exercises, one card each."
                holder.letsGo.setOnClickListener { didSelectLetsGo?.invoke() }
            }
            CardType.Exercise -> {
                model ?: return
                holder.title.text = model.exercise.title
                holder.detail.text = WorkoutListAdapter.lastResultText(model)
                model.exercise.exResults?.columnsSorted?.forEachIndexed { index, column ->
                    holder.columns.addView(TextView(context).apply {
                        // The value comes from the model's last result and is empty when there is
                        // none yet.
                        text = "${column.title}: ${model.lastResult.value?.value(column) ?: ""}"
                        // Padding here is given in pixels.
                        setPadding(0, 16, 0, 16)
                        // Example: tapping the second column line passes that column's id, the
                        // model and index 1, so the add screen starts on that field.
                        setOnClickListener { didSelectAddResult?.invoke(column.id, model, index) }
                    })
                }
                val video = model.exercise.video_url
                // Both video buttons are hidden when the exercise's video URL is null or empty.
                holder.video.visibility = if (video.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.fullscreenVideo.visibility = holder.video.visibility
                holder.instructions.setOnClickListener { didSelectInstructions?.invoke(model) }
                holder.results.setOnClickListener { didSelectResults?.invoke(model) }
                holder.video.setOnClickListener { didSelectVideo?.invoke(model) }
                // The fullscreen tap passes the URL itself, and only when it is not null.
                holder.fullscreenVideo.setOnClickListener { video?.let { didSelectFullscreenVideo?.invoke(it) } }
                // The card's own add button names no column and starts at field 0.
                holder.addResult.setOnClickListener { didSelectAddResult?.invoke(null, model, 0) }
            }
            CardType.Exit -> {
                holder.title.text = "Workout finished"
                holder.detail.text = ""
                // A completed event shows Checked in and disables the button, so the check-in
                // cannot be sent twice from here.
                holder.checkin.text = if (event?.isComplete() == true) "Checked in" else "Check in"
                holder.checkin.isEnabled = event?.isComplete() != true
                holder.checkin.setOnClickListener { didSelectCheckin?.invoke() }
                holder.exit.setOnClickListener { didSelectExit?.invoke() }
            }
        }
    }
}
