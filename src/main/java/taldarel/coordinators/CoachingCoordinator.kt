/*
 * Navigates the guides section inside mainContainer: start shows the guides menu, choosing a
 * folder pushes a file list, and choosing a file opens it by its type. Both menu view models send
 * folder picks to didSelectFolder and file picks to showAttachment. didSelectFolder stores the
 * folder and its files and clears the cached file-list view model, and getFileListViewModel then
 * builds one from those stored values and keeps it until the next folder is chosen. So a folder
 * must be selected before the file list view model is first requested.
 */
package taldarel.coordinators

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taldarel.ptd.R

import taldarel.application.coaching.menu.CoachingMenuViewModel
import taldarel.application.coaching.textdocs.TextDocViewerFragment
import taldarel.application.guides.folder.GuidesFileListFragment
import taldarel.application.guides.folder.GuidesFileListViewModel
import taldarel.application.guides.menu.GuidesMenuFragment
import taldarel.application.guides.menu.GuidesMenuViewModel
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.model.GuidesFolder
import taldarel.shared.ui.VideoPlayerActivity

object CoachingCoordinator : ViewModelProvider.AndroidViewModelFactory(), Coordinator {
    private lateinit var activity: FragmentActivity
    /**
     * Set only by didSelectFolder; building the file-list view model before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedFolder: GuidesFolder
    private lateinit var fileList: List<Attachment>
    /**
     * Cache for getFileListViewModel. Example: after picking folder A it is built for A and reused
     * on every later call, and picking folder B clears it so the next call builds it for B.
     */
    private var fileListVM: GuidesFileListViewModel? = null
    private var fileListFragment: GuidesFileListFragment? = null

    fun getCoachingMenuViewModel(): CoachingMenuViewModel = create(CoachingMenuViewModel::class.java)

    fun getGuidesMenuViewModel(): GuidesMenuViewModel = create(GuidesMenuViewModel::class.java)

    /**
     * Unlike the two menu getters, this one reuses the cached instance, so the file list keeps one
     * view model until the folder changes.
     */
    fun getFileListViewModel(): GuidesFileListViewModel {
        return fileListVM ?: run {
            create(GuidesFileListViewModel::class.java).also { fileListVM = it }
        }
    }

    override fun start(activity: FragmentActivity) {
        this.activity = activity
        showGuidesMenu()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }

    /**
     * Clearing fileListVM before the new fragment is shown makes sure the fragment's first request
     * builds a view model for this folder rather than reusing the previous folder's one.
     */
    internal fun didSelectFolder(folder: GuidesFolder, files: List<Attachment>) {
        selectedFolder = folder
        fileList = files
        fileListVM = null
        fileListFragment = GuidesFileListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fileListFragment!!).addToBackStack(null).commit()
    }

    private fun showGuidesMenu() {
        activity.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, GuidesMenuFragment.newInstance()).commit()
    }

    /**
     * Pdf and Spreadsheet go to an outside viewer through ACTION_VIEW, Video goes to
     * VideoPlayerActivity, Doc opens inside the app, and any other type does nothing.
     */
    internal fun showAttachment(attachment: Attachment) {
        when (attachment.attachmentType) {
            AttachmentType.Video -> showVideo(attachment)
            AttachmentType.Pdf -> showPdf(attachment)
            AttachmentType.Doc -> showTextDoc(attachment)
            AttachmentType.Spreadsheet -> showSpreadsheet(attachment)
            else -> {
            }
        }
    }

    private fun showPdf(item: Attachment) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        activity.startActivity(intent)
    }

    /**
     * The player gets the whole attachment under the extra key "item", not only its url.
     */
    private fun showVideo(item: Attachment) {
        val intent = VideoPlayerActivity.newIntent(activity)
        intent.putExtra("item", item)
        activity.startActivity(intent)
    }

    /**
     * Pushed onto the back stack in mainContainer, so back returns to the list or menu it was
     * opened from.
     */
    private fun showTextDoc(item: Attachment) {
        val fragment = TextDocViewerFragment(item)
        activity.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).addToBackStack(null).commit()
    }

    private fun showSpreadsheet(item: Attachment) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        activity.startActivity(intent)
    }

    /**
     * File-list view models are built from whatever selectedFolder and fileList hold right now,
     * which is why getFileListViewModel must run only after didSelectFolder. An unknown class
     * throws rather than returning a wrong type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {

            CoachingMenuViewModel::class.java -> CoachingMenuViewModel(
                    menuItemSelected = { folder, files ->
                        didSelectFolder(folder, files)
                    },
                    attachmentSelected = { attachment ->
                        showAttachment(attachment)
                    }
            )
            GuidesMenuViewModel::class.java -> GuidesMenuViewModel(
                    folderSelected = { folder, files ->
                        didSelectFolder(folder, files)
                    },
                    fileSelected = { attachment ->
                        showAttachment(attachment)
                    }
            )
            GuidesFileListViewModel::class.java -> GuidesFileListViewModel(
                    topicFolder = selectedFolder,
                    fullFileList = fileList,
                    fileSelected = { attachment ->
                        showAttachment(attachment)
                    }
            )

            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
