/*
 * Backs a star-rating prompt. The view writes the chosen star count into rating, sets the caption
 * that matches it, and sends the rating or leaves through the two functions passed in. Both server
 * calls are queued, and their replies are dropped whether they succeed or fail.
 */
package taldarel.application.settings.appReview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import okhttp3.ResponseBody

import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppRatingViewModel(
    private val showAppFeedback: (Int) -> Unit,
    private val closeAppRating: () -> Unit
) : ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()

    /**
     * Index 0 is the prompt shown before any star is chosen. Indices 1 to 5 match the star count.
     */
    private val captions = listOf("Tap a star to rate", "Hated it", "Disliked it", "It's OK", "Liked it", "Loved it!")

    val rating = MutableLiveData(0)
    val ratingComplete = MutableLiveData(false)

    private val _ratingCaption = MutableLiveData(captions[0])
    val ratingCaption: LiveData<String> = _ratingCaption

    fun setRatingCaption(rating: Int) {
        // Any rating outside 0..5 throws IndexOutOfBoundsException. For example, 3 gives "It's
        // OK".
        _ratingCaption.value = captions[rating]
    }

    fun sendRating(recommend: Boolean) {
        // A null rating is sent as 0.
        api.sendAppRating(rating.value ?: 0, recommend).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {}

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
    }

    fun recordPromptShown() {
        api.recordAppRatingPrompt().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {}

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
    }

    fun displayFeedback(rating: Int) {
        showAppFeedback(rating)
    }

    fun didExitRating() {
        closeAppRating()
    }
}
