package taldarel.model

// The drinks logged on a day, in glasses/cups
data class FoodDiaryDrink(
    var water: Int,
    var coffee: Int,
    var tea: Int,
    var soft_drinks: Int,
    var alcohol: Int
)
