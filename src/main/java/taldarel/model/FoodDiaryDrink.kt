package taldarel.model

class FoodDiaryDrink
