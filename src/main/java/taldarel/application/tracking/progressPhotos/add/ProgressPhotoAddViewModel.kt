/*
 * Holds the photo chosen for a new progress photo and uploads it with a caption and date for the
 * stored trainer and client. setPhoto keeps the chosen Uri and the button label in step.
 * saveProgressPhoto reads that Uri when it is called, so the photo must be set first for it to be
 * sent. After a successful upload, reload runs before complete.
 */
package taldarel.application.tracking.progressPhotos.add

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.ProgressPhoto
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

class ProgressPhotoAddViewModel(private val reload: () -> Unit) : ViewModel() {

    private val _photo = MutableLiveData<Uri?>()
    val photo: LiveData<Uri?> = _photo

    val photoBtnLabel = MutableLiveData<String>().apply { value = "Add Photo" }

    fun setPhoto(uri: Uri?) {
        _photo.value = uri
        // The label follows the choice: a null Uri, as after removal, brings back Add Photo.
        photoBtnLabel.value = if (uri == null) "Add Photo" else "Remove Photo"
    }

    fun saveProgressPhoto(context: Context, caption: String, date: String, complete: (Result<Boolean>) -> Unit) {
        val identifiers = UserPreferences().identifiers ?: return

        // the chosen image, read through the content resolver
        val file = photo.value?.let { uri ->
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
            // A stream the resolver cannot open gives an empty byte array, so an empty part is
            // still sent. With no type reported it falls back to image/jpeg, and the part's file
            // name stays fixed whatever the type.
            val type = context.contentResolver.getType(uri) ?: "image/jpeg"
            MultipartBody.Part.createFormData("photo", "progress-photo.jpg", bytes.toRequestBody(type.toMediaType()))
        }

        // Caption and date travel as plain-text parts; file is null when no photo is set.
        NetworkProvider.ptdApi().uploadProgressPhoto(identifiers.trainer, identifiers.client, file,
            caption.toRequestBody(TEXT), date.toRequestBody(TEXT))
            .enqueue(object : Callback<ProgressPhoto> {
                override fun onResponse(call: Call<ProgressPhoto>, response: Response<ProgressPhoto>) {
                    if (response.isSuccessful) {
                        reload()
                        complete(Result.success(true))
                    } else {
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ProgressPhoto>, t: Throwable) {
                    complete(Result.failure(t))
                }
            })
    }

    companion object {
        private val TEXT = "text/plain".toMediaType()
    }
}
