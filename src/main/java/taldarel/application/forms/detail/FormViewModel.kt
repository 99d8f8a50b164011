/*
 * Submits the answers to one form and reports the outcome through a callback, exposing `saving` as
 * a View visibility value that a layout can show while the request runs. `submitForm` reads the
 * stored identifiers and sets `saving` to VISIBLE before it enqueues the request. Both the
 * response path and the failure path set it back to GONE before calling `complete`.
 */
package taldarel.application.forms.detail

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import okhttp3.ResponseBody

import taldarel.model.AdminForm
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FormViewModel(val form: AdminForm) : ViewModel() {

    val saving = MutableLiveData(View.GONE)

    /** Sends the answers, one for each of the form's fields in their order. */
    fun submitForm(answers: List<String>, complete: (Result<Boolean>) -> Unit) {
        // With no stored identifiers the method returns at once, so `saving` never changes and
        // `complete` is never called.
        val identifiers = UserPreferences().identifiers ?: return

        saving.value = View.VISIBLE

        // `zip` pairs fields with answers by position and stops at the shorter list, so 3 fields
        // and 2 answers send 2 entries; `toMap` keeps the last answer for a repeated field.
        NetworkProvider.ptdApi().submitForm(identifiers.trainer, identifiers.client, form.id, form.fields.zip(answers).toMap())
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    saving.value = View.GONE
                    if (response.isSuccessful) {
                        complete(Result.success(true))
                    } else {
                        // An HTTP error status counts as a failure, and the exception text is the
                        // response's status message.
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    saving.value = View.GONE
                    complete(Result.failure(t))
                }
            })
    }
}
