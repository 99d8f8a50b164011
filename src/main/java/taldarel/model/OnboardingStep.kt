/*
 * One onboarding page: heading, body text and a drawable resource id.
 */
package taldarel.model

import androidx.annotation.DrawableRes

data class OnboardingStep(
    val heading: String,
    val body: String,
    @DrawableRes val image: Int
)
