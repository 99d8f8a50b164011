/*
 * Holds the state of a food diary meal being created or edited: the photo, the chosen food items,
 * suggestions from earlier meals and the results of a food search, each with LiveData that shows
 * or hides its part of the screen. Adding a suggestion or search result moves it into the chosen
 * items and out of the suggestions. Saving first sends the entry, then uploads a photo picked on
 * the device to the entry the server returned, and only then calls reload; deleting works on an
 * existing entry only.
 */
package taldarel.application.tracking.foodDiary.add

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.FoodDiaryEntry
import taldarel.model.FoodItemResult
import taldarel.model.FoodItemSuggestion
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

// The meal being added or edited (entry == null: a new one), shared by the add, edit and item search screens
class FoodDiaryAddMealViewModel(
    val entry: FoodDiaryEntry?,
    val onSearch: () -> Unit,
    private val reload: () -> Unit
) : ViewModel() {

    private val api: PtdAPI = NetworkProvider.ptdApi()
    /**
     * The query of the newest search; responses to any other query are ignored.
     */
    private var searchQuery = ""

    val photo = MutableLiveData<Uri>()
    val photoBtnLabel = MutableLiveData<String>().apply { value = "Add Photo" }
    val displayMealPhoto = MutableLiveData<Int>().apply { value = View.GONE }
    val displaySuggestions = MutableLiveData<Int>().apply { value = View.GONE }
    val displayFoodItems = MutableLiveData<Int>().apply { value = View.GONE }

    private val _suggestions = MutableLiveData<List<FoodItemSuggestion>>()
    val suggestions: LiveData<List<FoodItemSuggestion>> = _suggestions

    private val _items = MutableLiveData<List<FoodDiaryFoodItemViewModel>>()
    val items: LiveData<List<FoodDiaryFoodItemViewModel>> = _items

    val displaySearchLoadingResults = MutableLiveData<Int>().apply { value = View.GONE }
    val displaySearchResults = MutableLiveData<Int>().apply { value = View.GONE }
    val displaySearchNoResults = MutableLiveData<Int>().apply { value = View.GONE }

    private val _searchResults = MutableLiveData<List<FoodItemResult>>()
    val searchResults: LiveData<List<FoodItemResult>> = _searchResults

    init {
        // a new meal is offered the foods of earlier meals
        if (entry == null) searchForSuggestions("")
    }

    fun setPhoto(uri: Uri?) {
        photo.value = uri
        // A null uri removes the photo: the label returns to "Add Photo" and the preview is
        // hidden.
        photoBtnLabel.value = if (uri == null) "Add Photo" else "Remove Photo"
        displayMealPhoto.value = if (uri == null) View.GONE else View.VISIBLE
    }

    fun setFoodItems(items: List<FoodDiaryFoodItemViewModel>) {
        _items.value = items
        displayFoodItems.value = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    fun addFoodItem(item: FoodItemSuggestion) {
        // The chosen item leaves the suggestions; minus drops only its first equal entry.
        setFoodItems((items.value ?: listOf()) + FoodDiaryFoodItemViewModel(item))
        setSuggestions((suggestions.value ?: listOf()) - item)
    }

    fun removeFoodItem(item: FoodDiaryFoodItemViewModel) {
        setFoodItems((items.value ?: listOf()) - item)
    }

    private fun setSuggestions(suggestions: List<FoodItemSuggestion>) {
        _suggestions.value = suggestions
        displaySuggestions.value = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
    }

    fun searchForSuggestions(query: String) {
        val identifiers = UserPreferences().identifiers ?: return

        api.getFoodSuggestions(identifiers.trainer, identifiers.client, query).enqueue(object : Callback<List<FoodItemSuggestion>> {
            override fun onResponse(call: Call<List<FoodItemSuggestion>>, response: Response<List<FoodItemSuggestion>>) {
                if (response.isSuccessful) {
                    // Suggestions whose food_name is already among the chosen items are left out;
                    // error responses and failures leave the suggestions as they were.
                    val chosen = items.value?.map { it.item.food_name } ?: listOf()
                    setSuggestions((response.body() ?: listOf()).filter { it.food_name !in chosen })
                }
            }

            override fun onFailure(call: Call<List<FoodItemSuggestion>>, t: Throwable) {}
        })
    }

    fun searchFoodItems(query: String) {
        val identifiers = UserPreferences().identifiers ?: return
        // Recorded before the request; typing "app" then "apple" makes the "app" answer compare
        // unequal on arrival and be dropped.
        searchQuery = query
        displaySearchResults.value = View.GONE
        displaySearchNoResults.value = View.GONE
        // A blank query hides the loading, results and no-results views and sends no request.
        if (query.isBlank()) {
            displaySearchLoadingResults.value = View.GONE
            return
        }
        displaySearchLoadingResults.value = View.VISIBLE

        api.searchFoodItems(identifiers.trainer, identifiers.client, query).enqueue(object : Callback<List<FoodItemResult>> {
            override fun onResponse(call: Call<List<FoodItemResult>>, response: Response<List<FoodItemResult>>) {
                // an answer to an earlier query is dropped
                if (query != searchQuery) return
                displaySearchLoadingResults.value = View.GONE
                // Success is not checked: an error response has no body, so it shows as no
                // results.
                val results = response.body() ?: listOf()
                _searchResults.value = results
                displaySearchResults.value = if (results.isEmpty()) View.GONE else View.VISIBLE
                displaySearchNoResults.value = if (results.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(call: Call<List<FoodItemResult>>, t: Throwable) {
                if (query != searchQuery) return
                displaySearchLoadingResults.value = View.GONE
                displaySearchNoResults.value = View.VISIBLE
            }
        })
    }

    fun addSearchResult(result: FoodItemResult) {
        // Turned into a suggestion so it joins the chosen items the same way, and an equal
        // suggestion is also removed from the list.
        addFoodItem(FoodItemSuggestion(result.food_name, result.serving_qty, result.serving_unit, result.photo_thumb_url))
    }

    fun saveFoodDiaryEntry(ctx: Context, date: String, name: String, description: String, complete: (Result<*>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return
        // a photo picked on the device is uploaded; one already on the server is kept by its address
        val upload = photo.value?.takeIf { it.scheme == "content" || it.scheme == "file" }
        // Each item is sent with the amount set on its row as serving_qty.
        val foodItems = items.value?.map { it.item.copy(serving_qty = it.amount) } ?: listOf()
        // Id 0 marks a new entry. With no upload the photo field carries the current photo's
        // address, or null if it was removed; with an upload it carries the entry's previous
        // photo_url, null for a new entry.
        val body = FoodDiaryEntry(entry?.id ?: 0, date, name, description, if (upload == null) photo.value?.toString() else entry?.photo_url, foodItems)
        val call = if (entry == null) {
            api.addFoodDiaryEntry(identifiers.trainer, identifiers.client, body)
        } else {
            api.updateFoodDiaryEntry(identifiers.trainer, identifiers.client, entry.id, body)
        }

        call.enqueue(object : Callback<FoodDiaryEntry> {
            override fun onResponse(call: Call<FoodDiaryEntry>, response: Response<FoodDiaryEntry>) {
                val saved = response.body()
                // A success without a body counts as failure, since the saved entry's id is needed
                // for the upload.
                if (!response.isSuccessful || saved == null) {
                    complete(Result.failure<Boolean>(Exception(response.message())))
                } else if (upload != null) {
                    // The upload uses the saved entry's id, which a new entry only gets from this
                    // response.
                    uploadPhoto(ctx, identifiers, saved.id, upload, complete)
                } else {
                    reload()
                    complete(Result.success(true))
                }
            }

            override fun onFailure(call: Call<FoodDiaryEntry>, t: Throwable) {
                complete(Result.failure<Boolean>(t))
            }
        })
    }

    private fun uploadPhoto(ctx: Context, identifiers: UserPreferences.Identifiers, entryId: Int, uri: Uri, complete: (Result<*>) -> Unit) {
        // Reads the whole picture into memory; a null stream from the resolver ends here with a
        // failure, after the entry is already saved.
        val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        if (bytes == null) {
            complete(Result.failure<Boolean>(Exception("The photo could not be read")))
            return
        }
        // Sent as the multipart field photo, named meal.jpg and typed image/jpeg whatever the
        // picture's format.
        val part = MultipartBody.Part.createFormData("photo", "meal.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))

        api.uploadFoodDiaryPhoto(identifiers.trainer, identifiers.client, entryId, part).enqueue(object : Callback<FoodDiaryEntry> {
            override fun onResponse(call: Call<FoodDiaryEntry>, response: Response<FoodDiaryEntry>) {
                // The entry is already saved, so the list reloads whether the upload succeeds or
                // not.
                reload()
                if (response.isSuccessful) {
                    complete(Result.success(true))
                } else {
                    complete(Result.failure<Boolean>(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<FoodDiaryEntry>, t: Throwable) {
                reload()
                complete(Result.failure<Boolean>(t))
            }
        })
    }

    fun deleteFoodDiaryEntry(complete: (Result<*>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return
        // Only an existing entry can be deleted; otherwise, as without identifiers, complete is
        // not called.
        val entry = entry ?: return

        api.deleteFoodDiaryEntry(identifiers.trainer, identifiers.client, entry.id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    reload()
                    complete(Result.success(true))
                } else {
                    complete(Result.failure<Boolean>(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                complete(Result.failure<Boolean>(t))
            }
        })
    }
}
