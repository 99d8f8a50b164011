/*
 * Lists and deletes progress photos for the stored trainer and client, and routes the user's
 * choices. Both network calls use one API instance made when the view model is created, and both
 * report through a complete callback. The three didSelect methods only forward to navigation
 * callbacks given at construction. Neither call refreshes the list, so after a delete the caller
 * fetches again to see the change.
 */
package taldarel.application.tracking.progressPhotos.list

import androidx.lifecycle.ViewModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.ProgressPhoto
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

class ProgressPhotosListViewModel(
    private val showPhoto: (ProgressPhoto) -> Unit,
    private val showAddPhoto: () -> Unit,
    private val showComparePhotos: (List<ProgressPhoto>) -> Unit
) : ViewModel() {

    private val api: PtdAPI = NetworkProvider.ptdApi()

    fun fetchItems(complete: (Result<List<ProgressPhoto>>) -> Unit) {
        // With no stored identifiers it returns without a request and without calling complete.
        val identifiers = UserPreferences().identifiers ?: return

        api.getProgressPhotos(identifiers.trainer, identifiers.client).enqueue(object : Callback<List<ProgressPhoto>> {
            override fun onResponse(call: Call<List<ProgressPhoto>>, response: Response<List<ProgressPhoto>>) {
                if (response.isSuccessful) {
                    // A null body on success becomes an empty list.
                    complete(Result.success(response.body() ?: listOf()))
                } else {
                    complete(Result.failure(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<List<ProgressPhoto>>, t: Throwable) {
                complete(Result.failure(t))
            }
        })
    }

    fun deleteProgressPhoto(id: Int, complete: (Result<Boolean>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return

        // The response body is ignored; any 2xx status counts as deleted.
        api.deleteProgressPhoto(identifiers.trainer, identifiers.client, id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    complete(Result.success(true))
                } else {
                    complete(Result.failure(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                complete(Result.failure(t))
            }
        })
    }

    fun didSelectPhoto(photo: ProgressPhoto) {
        showPhoto(photo)
    }

    fun didSelectAddPhoto() {
        showAddPhoto()
    }

    fun didSelectComparePhotos(photos: List<ProgressPhoto>) {
        showComparePhotos(photos)
    }
}
