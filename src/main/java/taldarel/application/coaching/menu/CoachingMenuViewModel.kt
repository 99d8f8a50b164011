/*
 * Loads the coaching attachments for the stored trainer and client once, on creation, and answers
 * menu taps and searches from that cached list. A menu tap turns the attachments of the tapped
 * type into a synthetic guides folder for the menu-selection callback. A search publishes the
 * matching attachments through results.
 */
package taldarel.application.coaching.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.Attachment
import taldarel.model.CoachingMenuItem
import taldarel.model.GuideFolderItem
import taldarel.model.GuidesFolder
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

class CoachingMenuViewModel(
    private val menuItemSelected: (GuidesFolder, List<Attachment>) -> Unit,
    private val attachmentSelected: (Attachment) -> Unit
) : ViewModel() {

    private val api: PtdAPI = NetworkProvider.ptdApi()
    /**
     * Stays empty until the fetch succeeds. A failed request or missing identifiers leave it
     * empty, so selections and searches then find nothing.
     */
    private var attachments: List<Attachment> = listOf()

    private val _results: MutableLiveData<List<Attachment>> = MutableLiveData()
    val results: LiveData<List<Attachment>> = _results

    init {
        fetchAttachments()
    }

    private fun fetchAttachments() {
        UserPreferences().identifiers?.let {
            api.getGuidesFiles(it.trainer, it.client).enqueue(object : Callback<List<Attachment>> {
                override fun onResponse(call: Call<List<Attachment>>, response: Response<List<Attachment>>) {
                    if (response.isSuccessful) attachments = response.body() ?: listOf()
                }

                override fun onFailure(call: Call<List<Attachment>>, t: Throwable) {}
            })
        }
    }

    fun didSelectMenuItem(item: CoachingMenuItem) {
        // a category is listed like a guides folder holding the attachments of its type
        val files = attachments.filter { it.attachmentType == item.type }
        // Apart from the title, the folder gets constant values, plus one GuideFolderItem per file
        // built from its attachment_id converted to Int.
        menuItemSelected(GuidesFolder(0, null, item.title, null, 0, files.map { GuideFolderItem(it.attachment_id!!.toInt()) }), files)
    }

    fun didSelectAttachment(attachment: Attachment) {
        attachmentSelected(attachment)
    }

    fun search(term: String) {
        // An empty term clears results. Otherwise the match is a case-insensitive substring test
        // on the name, so "PLAN" matches "Meal plan".
        _results.value = if (term.isEmpty()) listOf()
        else attachments.filter { it.attachmentName.lowercase().contains(term.lowercase()) }
    }
}
