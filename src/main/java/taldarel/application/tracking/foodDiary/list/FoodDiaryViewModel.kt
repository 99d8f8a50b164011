/*
 * Holds one food diary day and the navigation callbacks for its screens. fetchFoodDiary loads the
 * day for currentDate through PtdAPI and spreads the response over separate LiveData for meals,
 * drinks, MyFitnessPal and totals, which the pages observe. saveDrinks sends the current drinks
 * back and replaces them with the server's reply. loading, saving and displayEmpty hold View
 * visibility constants for the layouts to bind to. The didSelect methods only forward to the
 * callbacks passed to the constructor.
 */
package taldarel.application.tracking.foodDiary.list

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.FoodDiaryDay
import taldarel.model.FoodDiaryDrink
import taldarel.model.FoodDiaryEntry
import taldarel.model.FoodDiaryMacros
import taldarel.model.MyFitnessPalMeals
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences
import taldarel.shared.helpers.serverDate

/**
 * The callbacks come from whoever builds this view model, so screen changes happen there, not
 * here.
 */
class FoodDiaryViewModel(
    app: Application,
    private val showAddMeal: () -> Unit,
    private val showMyFitnessPal: (MyFitnessPalMeals) -> Unit,
    private val showEditMeal: (FoodDiaryEntry) -> Unit,
    private val showMyFitnessPalTotals: () -> Unit
) : AndroidViewModel(app) {

    private val api: PtdAPI = NetworkProvider.ptdApi()

    /**
     * Each of these holds View.VISIBLE or View.GONE, and each starts hidden.
     */
    val loading = MutableLiveData<Int>().apply { value = View.GONE }
    val saving = MutableLiveData<Int>().apply { value = View.GONE }
    val displayEmpty = MutableLiveData<Int>().apply { value = View.GONE }

    // the day shown, in the server's date format
    private val _currentDate = MutableLiveData<String>().apply { value = serverDate(Date()) }
    val currentDate: LiveData<String> = _currentDate

    private val _meals = MutableLiveData<List<FoodDiaryEntry>>()
    val meals: LiveData<List<FoodDiaryEntry>> = _meals

    private val _drinks = MutableLiveData<FoodDiaryDrink>()
    val drinks: LiveData<FoodDiaryDrink> = _drinks

    private val _myFitnessPal = MutableLiveData<MyFitnessPalMeals>()
    val myFitnessPal: LiveData<MyFitnessPalMeals> = _myFitnessPal

    private val _totals = MutableLiveData<FoodDiaryMacros>()
    val totals: LiveData<FoodDiaryMacros> = _totals

    fun setCurrentDate(date: Date) {
        _currentDate.value = serverDate(date)
    }

    fun fetchFoodDiary(complete: (Result<*>) -> Unit) {
        // Without stored identifiers the call returns at once and complete is never called, so the
        // caller shows no error.
        val identifiers = UserPreferences().identifiers ?: return
        loading.value = View.VISIBLE

        // The non-null assertion relies on currentDate being set to today at creation and only to
        // formatted dates afterwards.
        api.getFoodDiary(identifiers.trainer, identifiers.client, currentDate.value!!).enqueue(object : Callback<FoodDiaryDay> {
            override fun onResponse(call: Call<FoodDiaryDay>, response: Response<FoodDiaryDay>) {
                loading.value = View.GONE
                val day = response.body()
                // A 2xx reply with no body counts as a failure and is reported with the HTTP
                // status message.
                if (response.isSuccessful && day != null) {
                    _meals.value = day.meals
                    _drinks.value = day.drinks
                    _myFitnessPal.value = day.myfitnesspal
                    _totals.value = day.totals
                    // Drinks play no part here: a day with no meals and no MyFitnessPal data shows
                    // the empty state even if water was logged.
                    displayEmpty.value = if (day.meals.isEmpty() && day.myfitnesspal == null) View.VISIBLE else View.GONE
                    complete(Result.success(true))
                } else {
                    complete(Result.failure<Boolean>(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<FoodDiaryDay>, t: Throwable) {
                loading.value = View.GONE
                complete(Result.failure<Boolean>(t))
            }
        })
    }

    fun saveDrinks(complete: (Result<*>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return
        // Nothing is sent until a fetch has filled drinks.
        val drinks = drinks.value ?: return
        saving.value = View.VISIBLE

        api.saveFoodDiaryDrinks(identifiers.trainer, identifiers.client, currentDate.value!!, drinks).enqueue(object : Callback<FoodDiaryDrink> {
            override fun onResponse(call: Call<FoodDiaryDrink>, response: Response<FoodDiaryDrink>) {
                saving.value = View.GONE
                if (response.isSuccessful) {
                    // The server's reply replaces the local drinks; an empty body sets drinks to
                    // null.
                    _drinks.value = response.body()
                    complete(Result.success(true))
                } else {
                    complete(Result.failure<Boolean>(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<FoodDiaryDrink>, t: Throwable) {
                saving.value = View.GONE
                complete(Result.failure<Boolean>(t))
            }
        })
    }

    fun didSelectAddMeal() {
        showAddMeal()
    }

    fun didSelectEditMeal(entry: FoodDiaryEntry) {
        showEditMeal(entry)
    }

    fun didSelectMyFitnessPal(meals: MyFitnessPalMeals) {
        showMyFitnessPal(meals)
    }

    fun didSelectMyFitnessPalTotals() {
        showMyFitnessPalTotals()
    }
}
