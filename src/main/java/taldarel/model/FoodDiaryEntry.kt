package taldarel.model

/**
 * Body and reply of adding or updating an entry; all but id may be null.
 */
data class FoodDiaryEntry(
    val id: Int,
    val date: String?,
    val name: String?,
    val description: String?,
    val photo_url: String?,
    val food_items: List<FoodItemSuggestion>?
)
