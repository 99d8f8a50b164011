package taldarel.application.workout

/** Called when the timer sheet is closed: the workout's top bar shows the timer's state at once. */
class WorkoutFragmentTimerCallback(private val fragment: WorkoutFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.executePendingBindings()
    }
}
