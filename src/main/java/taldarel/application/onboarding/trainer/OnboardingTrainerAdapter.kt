/*
 * Feeds a RecyclerView five fixed trainer onboarding pages, each made of a heading, a body text
 * and a drawable, bound into an inflated cell layout. The constructor flag chooses which of two
 * step lists getSteps returns. getSteps builds a new list on each call and reads the current
 * user's first name from UserPreferences for the greeting. getItemCount and onBindViewHolder both
 * call getSteps, so the item count and the bound content come from lists with the same entries.
 */
package taldarel.application.onboarding.trainer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.model.OnboardingStep
import taldarel.store.UserPreferences

/**
 * When isAboutDisplay is true, the about wording is used; when it is false, the first-time
 * onboarding wording is used. Both lists hold five steps, so the page count does not depend on the
 * flag.
 */
class OnboardingTrainerAdapter(val isAboutDisplay:Boolean): RecyclerView.Adapter<OnboardingTrainerAdapter.StepViewHolder>() {
    /**
     * This always returns 5, because both branches of getSteps list five steps. Each call still
     * builds a full list and reads the current user.
     */
    override fun getItemCount() = getSteps().size

    /**
     * Looks up the heading, body and image views once, when the cell is created. Binding then only
     * assigns content to the cached views.
     */
    inner class StepViewHolder (item: View) : RecyclerView.ViewHolder(item){
        var heading:TextView
        var body:TextView
        var image:ImageView
        init {
            heading = item.findViewById(R.id.onboarding_heading)
            body = item.findViewById(R.id.onboarding_body)
            image = item.findViewById(R.id.onboarding_image)
        }

    }

    // The about display differs from first-time onboarding only in the first and last headings
    fun getSteps():List<OnboardingStep> {
        // The greeting falls back to an empty string when getCurrentUser or its first_name is
        // null. For example, "Hi %s, ..." becomes "Hi , ..." in that case.
        return if(isAboutDisplay){
            listOf(
                    OnboardingStep(
                            "Using your client app as a trainer",
                            String.format("Hi %s, as you’re logged in as a trainer, you have access to special ‘trainer-only’ features made just for you. Let’s take a look!",UserPreferences().getCurrentUser()?.first_name?:""),
                            R.drawable.onboarding_trainer_1
                    ),
                    OnboardingStep(
                            "View as one of your clients",
                            "You can switch your app to view as any one of your clients. See what they see, review their set-up and even add results for them.",
                            R.drawable.onboarding_trainer_2
                    ),
                    OnboardingStep(
                            "Access all your important messages",
                            "We’ve made it easy for you to access all your client messages. Keep in constant contact and never miss a beat.",
                            R.drawable.onboarding_trainer_3
                    ),
                    OnboardingStep(
                            "Jump in to your PTD admin website",
                            "Need to update something on the go? We’ve made is easy for you to jump straight in to the your PTD admin mobile website.",
                            R.drawable.onboarding_trainer_4
                    ),
                    OnboardingStep(
                            "That's it for our trainer only features",
                            "Happy training, we hope you’ll enjoy harnessing the power of PTD, stay tuned for the latest updates to your client app.",
                            R.drawable.onboarding_trainer_5
                    )
        )
        }else {
            // This list matches the about list step for step, and uses the same drawables in the
            // same order, trainer_1 to trainer_5.
            listOf(
                OnboardingStep(
                    "Welcome to your client app",
                    String.format("Hi %s, as you’re logged in as a trainer, you have access to special ‘trainer-only’ features made just for you. Let’s take a look!",UserPreferences().getCurrentUser()?.first_name?:""),
                    R.drawable.onboarding_trainer_1
                ),
                OnboardingStep(
                    "View as one of your clients",
                    "You can switch your app to view as any one of your clients. See what they see, review their set-up and even add results for them.",
                    R.drawable.onboarding_trainer_2
                ),
                OnboardingStep(
                    "Access all your important messages",
                    "We’ve made it easy for you to access all your client messages. Keep in constant contact and never miss a beat.",
                    R.drawable.onboarding_trainer_3
                ),
                OnboardingStep(
                    "Jump in to your PTD admin website",
                    "Need to update something on the go? We’ve made is easy for you to jump straight in to the your PTD admin mobile website.",
                    R.drawable.onboarding_trainer_4
                ),
                OnboardingStep(
                    "That's it! You’re now ready to begin",
                    "Happy training, we hope you’ll enjoy harnessing the power of PTD, stay tuned for the latest updates to your client app.",
                    R.drawable.onboarding_trainer_5
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false lets the parent's layout params apply. The
        // RecyclerView itself adds the view to the hierarchy.
        val view = inflater.inflate(R.layout.list_cell_onboarding_trainer, parent, false)
        return StepViewHolder(view)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // The adapter position indexes straight into the step list, so position 0 is the greeting
        // and position 4 is the closing page. Each of these three lines calls getSteps again.
        holder.heading.text = getSteps().get(position).heading
        holder.body.text = getSteps().get(position).body
        holder.image.setImageResource(getSteps().get(position).image)

    }
}
