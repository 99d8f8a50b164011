package taldarel.application.tracking.foodDiary.add

import taldarel.model.FoodItemSuggestion

// A food item of the meal being edited: the amount is the number of servings, saved as the item's serving_qty
class FoodDiaryFoodItemViewModel(val item: FoodItemSuggestion) {
    var amount: Double = item.serving_qty
}
