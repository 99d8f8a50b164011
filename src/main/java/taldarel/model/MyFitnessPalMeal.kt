/*
 * One meal's calories and nutrient amounts; this class sets no units for them.
 */
package taldarel.model

data class MyFitnessPalMeal(
    val name: String,
    val calories: Double,
    val carbohydrates: Double,
    val fat: Double,
    val protein: Double,
    val cholesterol: Double,
    val sodium: Double,
    val sugar: Double,
    val fiber: Double
)
