/*
 * Wraps the list of meals as one object.
 */
package taldarel.model

data class MyFitnessPalMeals(
    val meals: List<MyFitnessPalMeal>
)
