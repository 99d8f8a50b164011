/*
 * Exposes the meals of one MyFitnessPal day as LiveData, which stays empty until setMeals copies
 * them in.
 */
package taldarel.application.tracking.foodDiary.mfp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import taldarel.model.MyFitnessPalMeal
import taldarel.model.MyFitnessPalMeals

class MyFitnessPalViewModel(private val mfp: MyFitnessPalMeals) : ViewModel() {

    private val _meals = MutableLiveData<List<MyFitnessPalMeal>>()
    val meals: LiveData<List<MyFitnessPalMeal>> = _meals

    fun setMeals() {
        _meals.value = mfp.meals
    }
}
