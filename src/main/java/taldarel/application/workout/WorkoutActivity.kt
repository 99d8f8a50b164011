/*
 * Runs a single workout session on screen. It reads the workout, an optional schedule event and
 * optional program and workout ids from the launch intent, and passes them to WorkoutCoordinator.
 * The coordinator is then started on a fresh launch or updated after the activity is recreated.
 * The companion's newIntent writes the same extra keys that onCreate reads back. The screen is
 * kept on for the whole session, and the action bar and status bar take the accent colour.
 */
package taldarel.application.workout

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.taldarel.ptd.R
import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.ScheduleEvent
import taldarel.model.Workout

class WorkoutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_workout)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorAccent)))
        supportActionBar?.elevation = 0f
        window.statusBarColor = resources.getColor(R.color.colorAccent)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The workout uses a hard cast, so a launch without "workoutData" throws here. The other
        // three extras use safe casts and simply become null when absent.
        val workout = intent.extras?.get("workoutData") as Workout
        val event = intent.extras?.get("eventData") as? ScheduleEvent
        val programId = intent.extras?.get("programId") as? Int
        val workoutId = intent.extras?.get("workoutId") as? Int

        // Prepare Workout Coordinator
        WorkoutCoordinator.setWorkout(workout)
        WorkoutCoordinator.event = event
        WorkoutCoordinator.programId = programId
        WorkoutCoordinator.workoutId = workoutId

        // A null bundle means first creation, so the coordinator starts. A non-null bundle means
        // the activity was recreated, for example after rotation, so the existing coordinator
        // state is updated instead.
        if (savedInstanceState == null) {
            WorkoutCoordinator.start(this)
        }
        else {
            WorkoutCoordinator.update(this)
        }

    }

    companion object {
        fun newIntent(
            context: Context, workout: Workout,
            event: ScheduleEvent?,
            programId: Int?, workoutId: Int?
        ) = Intent(context, WorkoutActivity::class.java).also {
            it.putExtra("workoutData", workout)
            it.putExtra("eventData", event)
            // Casting to Serializable? selects the Serializable overload of putExtra, so a
            // nullable Int can be stored. onCreate reads it back with get and as? Int.
            it.putExtra("programId", programId as java.io.Serializable?)
            it.putExtra("workoutId", workoutId as java.io.Serializable?)
        }
    }

}
