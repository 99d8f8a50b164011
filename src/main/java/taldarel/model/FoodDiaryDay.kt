package taldarel.model

// A day of the food diary: its meals, drinks and, when connected, MyFitnessPal's meals and their totals
data class FoodDiaryDay(
    val meals: List<FoodDiaryEntry>,
    val drinks: FoodDiaryDrink,
    val myfitnesspal: MyFitnessPalMeals?,
    val totals: FoodDiaryMacros?
)
