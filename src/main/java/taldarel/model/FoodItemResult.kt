package taldarel.model

// A search result becomes a meal's food item, so it has the fields of one
data class FoodItemResult(
    val food_name: String,
    val serving_qty: Double,
    val serving_unit: String?,
    val photo_thumb_url: String?
)
