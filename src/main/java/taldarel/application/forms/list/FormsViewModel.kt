/*
 * Loads the forms for the stored trainer and client identifiers and publishes them as LiveData,
 * along with visibility values for a loading overlay and an empty message. Taps on a form go to
 * the `didSelectForm` callback given at construction.
 */
package taldarel.application.forms.list

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import taldarel.model.AdminForm
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FormsViewModel(val didSelectForm: (AdminForm) -> Unit) : ViewModel() {

    private val _forms: MutableLiveData<List<AdminForm>> = MutableLiveData()
    val forms: LiveData<List<AdminForm>> = _forms

    val loading = MutableLiveData(View.GONE)
    val displayNoResults = MutableLiveData(View.GONE)

    fun fetchForms(complete: (Result<Boolean>) -> Unit) {
        // With no stored identifiers this returns without calling `complete` and without touching
        // `loading`.
        val identifiers = UserPreferences().identifiers ?: return

        loading.value = View.VISIBLE
        // Hides the empty message before each fetch, so a result that was empty before does not
        // linger while a new one loads.
        displayNoResults.value = View.GONE

        NetworkProvider.ptdApi().getForms(identifiers.trainer, identifiers.client)
            .enqueue(object : Callback<List<AdminForm>> {
                override fun onResponse(call: Call<List<AdminForm>>, response: Response<List<AdminForm>>) {
                    loading.value = View.GONE
                    if (response.isSuccessful) {
                        // A null body is treated as an empty list, so a successful empty reply
                        // shows the no-results message.
                        val forms = response.body() ?: listOf()
                        _forms.value = forms
                        if (forms.isEmpty()) displayNoResults.value = View.VISIBLE
                        complete(Result.success(true))
                    } else {
                        // On an error status the previous forms stay published and the empty
                        // message stays hidden.
                        complete(Result.failure(Exception(response.message())))
                    }
                }

                override fun onFailure(call: Call<List<AdminForm>>, t: Throwable) {
                    loading.value = View.GONE
                    complete(Result.failure(t))
                }
            })
    }
}
