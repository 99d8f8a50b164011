/*
 * A suggested food item with its serving quantity, unit and thumbnail URL.
 */
package taldarel.model

data class FoodItemSuggestion(
    val food_name: String,
    val serving_qty: Double,
    val serving_unit: String?,
    val photo_thumb_url: String?
)
