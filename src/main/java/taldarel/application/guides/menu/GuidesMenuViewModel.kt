/*
 * Loads guide folders and then all guide files in two chained requests, splits out the files that
 * belong to no folder, and publishes the lists, labels and visibility values for layout binding.
 * It also keeps a search term and a set of types, and every change to either filters the full file
 * list again. `files` starts empty, so search and folder selection only have data after a
 * successful `fetchGuides`.
 */
package taldarel.application.guides.menu

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.model.GuidesFolder
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.shared.helpers.pluralise
import taldarel.store.UserPreferences

class GuidesMenuViewModel(
    private val folderSelected: (GuidesFolder, List<Attachment>) -> Unit,
    private val fileSelected: (Attachment) -> Unit
) : ViewModel() {

    private val api: PtdAPI = NetworkProvider.ptdApi()
    /**
     * Every fetched file, in folders or not; search runs over it and folder selection passes it
     * on.
     */
    private var files: List<Attachment> = listOf()
    private var searchTerm = ""
    /**
     * An empty set means no type filter.
     */
    private val searchTypes = mutableSetOf<AttachmentType>()

    private val _folders: MutableLiveData<List<GuidesFolder>> = MutableLiveData()
    val folders: LiveData<List<GuidesFolder>> = _folders

    private val _orphaned: MutableLiveData<List<Attachment>> = MutableLiveData()
    val orphaned: LiveData<List<Attachment>> = _orphaned

    private val _results: MutableLiveData<List<Attachment>> = MutableLiveData()
    val results: LiveData<List<Attachment>> = _results

    val fileCountLabel = MutableLiveData<String>()
    val noResultsLabel = MutableLiveData<String>()
    val loading = MutableLiveData<Int>().apply { value = View.GONE }
    val displayFolders = MutableLiveData<Int>().apply { value = View.GONE }
    val displayFiles = MutableLiveData<Int>().apply { value = View.GONE }
    val displayNoResults = MutableLiveData<Int>().apply { value = View.GONE }
    val displayNoGuides = MutableLiveData<Int>().apply { value = View.GONE }

    fun fetchGuides(complete: (Result<Boolean>) -> Unit) {
        // With no stored identifiers this returns without calling `complete` and without showing
        // `loading`.
        val identifiers = UserPreferences().identifiers ?: return
        loading.value = View.VISIBLE

        api.getGuidesFolders(identifiers.trainer, identifiers.client).enqueue(object : Callback<List<GuidesFolder>> {
            override fun onResponse(call: Call<List<GuidesFolder>>, response: Response<List<GuidesFolder>>) {
                if (response.isSuccessful) {
                    // `loading` stays visible across the second request; `fetchFiles` hides it.
                    fetchFiles(identifiers, response.body() ?: listOf(), complete)
                } else {
                    loading.value = View.GONE
                    complete(Result.failure(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<List<GuidesFolder>>, t: Throwable) {
                loading.value = View.GONE
                complete(Result.failure(t))
            }
        })
    }

    private fun fetchFiles(identifiers: UserPreferences.Identifiers, folders: List<GuidesFolder>, complete: (Result<Boolean>) -> Unit) {
        api.getGuidesFiles(identifiers.trainer, identifiers.client).enqueue(object : Callback<List<Attachment>> {
            override fun onResponse(call: Call<List<Attachment>>, response: Response<List<Attachment>>) {
                loading.value = View.GONE
                if (response.isSuccessful) {
                    // A null body counts as no files, so every folder is shown empty and there are
                    // no orphans.
                    setGuides(folders, response.body() ?: listOf())
                    complete(Result.success(true))
                } else {
                    // If the files request fails, the folders from the first request are dropped
                    // and nothing is published.
                    complete(Result.failure(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<List<Attachment>>, t: Throwable) {
                loading.value = View.GONE
                complete(Result.failure(t))
            }
        })
    }

    private fun setGuides(folders: List<GuidesFolder>, files: List<Attachment>) {
        this.files = files
        // Gathers the ids from all folders, so a file listed in any folder is not orphaned; for
        // example, folders with [1, 2] and [3] and files 1 to 5 leave 4 and 5 orphaned.
        val folderFileIds = folders.flatMap { it.fileIds }
        val orphaned = files.filter { !folderFileIds.contains(it.attachment_id) }

        // Folders are published in ascending `order`, whatever order the server sent.
        _folders.value = folders.sortedBy { it.order }
        _orphaned.value = orphaned
        // The count goes into "%s file" and is also passed to `pluralise`, so for 2 orphans it
        // gets "2 file" and 2.
        fileCountLabel.value = "%s file".format(orphaned.size).pluralise(orphaned.size)
        displayFolders.value = if (folders.isEmpty()) View.GONE else View.VISIBLE
        displayFiles.value = if (orphaned.isEmpty()) View.GONE else View.VISIBLE
        // The no-guides message shows only when there are neither folders nor orphaned files.
        displayNoGuides.value = if (folders.isEmpty() && orphaned.isEmpty()) View.VISIBLE else View.GONE
    }

    fun didSelectFolder(folder: GuidesFolder) {
        // Passes the full file list, and the folder screen picks its own files out of it.
        folderSelected(folder, files)
    }

    fun didSelectFile(file: Attachment) {
        fileSelected(file)
    }

    fun search(term: String) {
        searchTerm = term
        updateResults()
    }

    fun setSearchType(type: AttachmentType, selected: Boolean) {
        if (selected) searchTypes.add(type) else searchTypes.remove(type)
        updateResults()
    }

    /**
     * Publishes as results the files whose name contains the term and whose type is one of the selected types (any type when none is selected).
     */
    private fun updateResults() {
        // With no term and no type selected, the results are cleared and the message hidden, so an
        // idle search box does not list every file.
        if (searchTerm.isEmpty() && searchTypes.isEmpty()) {
            _results.value = listOf()
            displayNoResults.value = View.GONE
            return
        }

        // Both sides are lowercased, so matching ignores case; an empty term matches every name,
        // so with the term "" and Pdf selected the result is every Pdf file.
        val results = files.filter {
            it.attachmentName.lowercase().contains(searchTerm.lowercase()) &&
                    (searchTypes.isEmpty() || searchTypes.contains(it.attachmentType))
        }
        _results.value = results
        // The label is set on every search; `displayNoResults` decides whether it shows.
        noResultsLabel.value = if (searchTerm.isEmpty()) "No results found" else "No results found for \"$searchTerm\""
        displayNoResults.value = if (results.isEmpty()) View.VISIBLE else View.GONE
    }
}
