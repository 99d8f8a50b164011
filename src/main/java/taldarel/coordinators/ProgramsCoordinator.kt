/*
 * Runs the programs screen and opens programs, workouts and attachments from it. start puts the
 * programs nav host in the main container and keeps the activity, which every later show call
 * uses, so start or update must run first. The object is also the ViewModel factory: create hands
 * each view model callbacks back into this object. The selected program is stored as Gson JSON in
 * default shared preferences, written by showProgram and read when a ProgramViewModel is built.
 */
package taldarel.coordinators

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.taldarel.ptd.R

import taldarel.App
import taldarel.application.attachments.AttachmentsFragment
import taldarel.application.attachments.AttachmentsViewModel
import taldarel.application.coaching.textdocs.TextDocViewerDialogFragment
import taldarel.application.programs.ProgramsNavHostFragment
import taldarel.application.programs.detail.ProgramViewModel
import taldarel.application.programs.list.ProgramsViewModel
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.model.ProgramListItem
import taldarel.model.Workout
import taldarel.shared.ui.VideoPlayerActivity

@SuppressLint("StaticFieldLeak")
object ProgramsCoordinator: Coordinator, ViewModelProvider.AndroidViewModelFactory() {
    /**
     * Set by start and swapped by update when the activity is recreated; any show call before
     * start throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity
    private const val KEY_SELECTED_PROGRAM = "ptd.programs.selected"

    private fun getSharedPreferences(): SharedPreferences? =
            PreferenceManager.getDefaultSharedPreferences(App.appContext)

    private var programsVM: ProgramsViewModel? = null
    /**
     * Built once and then reused, unlike getProgramViewModel, which builds a new view model on
     * each call so it reads the current selection.
     */
    fun getProgramsViewModel(): ProgramsViewModel {
        if (programsVM == null) {
            programsVM = create(ProgramsViewModel::class.java)
        }
        return programsVM as ProgramsViewModel
    }
    fun getProgramViewModel(): ProgramViewModel = create(ProgramViewModel::class.java)

    fun getSelectedProgram(): ProgramListItem {
        val json = getSharedPreferences()?.getString(KEY_SELECTED_PROGRAM, null)
        return Gson().fromJson(json, ProgramListItem::class.java)
    }
    /**
     * apply writes to disk later, but SharedPreferences updates its memory copy at once, so a read
     * right after this sees the new value.
     */
    fun setSelectedProgram(value: ProgramListItem) {
        val json = Gson().toJson(value)
        getSharedPreferences()?.edit()?.putString(KEY_SELECTED_PROGRAM, json)?.apply()
    }


    override fun start(activity: FragmentActivity) {
        this.activity = activity

        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, ProgramsNavHostFragment.newInstance())
            .commit()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }


    internal fun showProgram(item: ProgramListItem) {
        // Stored before navigating because the program screen's view model takes its item from
        // getSelectedProgram inside create.
        setSelectedProgram(item)
        activity.findNavController(R.id.nav_host_fragment_content_programs).navigate(R.id.action_Programs_to_Program)
    }


    /**
     * Sends the workout as a local broadcast on "didSelectWorkout" with eventData false instead of
     * navigating from here.
     */
    internal fun showWorkout(item: Workout) {
        val intent = Intent("didSelectWorkout")
        intent.putExtra("workoutData", item)
        intent.putExtra("eventData", false)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }


    private var attachments: List<Attachment> = listOf()
    private var attachmentsDialog: AttachmentsFragment? = null
    private var isPlaying = false
    private fun addIsPlaying() { isPlaying = true }
    private fun removeIsPlaying() { isPlaying = false }
    private fun getIsPlaying() = isPlaying
    /**
     * The list is saved before create because create passes the attachments field into
     * AttachmentsViewModel. Adding to the back stack lets Back dismiss the dialog.
     */
    internal fun showAttachments(attachments: List<Attachment>) {
        this.attachments = attachments

        val vm = create(AttachmentsViewModel::class.java)
        val t = activity.supportFragmentManager.beginTransaction()
        t.addToBackStack(null)
        attachmentsDialog = AttachmentsFragment(vm)
        attachmentsDialog?.show(t, "assessmentAttachments")
    }

    fun showAttachment(attachment: Attachment) {
        // The !! throws NullPointerException when the type is null. Otherwise the when picks one
        // of the four AttachmentType handlers.
        when (attachment.attachmentType!!) {
            AttachmentType.Video -> showVideo(attachment)
            AttachmentType.Pdf -> showPdf(attachment)
            AttachmentType.Doc -> showTextDoc(attachment)
            AttachmentType.Spreadsheet -> showSpreadsheet(attachment)
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. With no such app, startActivity throws
     * ActivityNotFoundException.
     */
    internal fun showPdf(item: Attachment) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
    }


    internal fun showVideo(item: Attachment) {
        with(activity) {
            startActivity(VideoPlayerActivity.newIntent(this).apply {
                putExtra("item", item)
            })
        }
    }


    internal fun showTextDoc(item: Attachment) {
        val t = activity.supportFragmentManager.beginTransaction()
        t.addToBackStack(null)
        with(TextDocViewerDialogFragment(item)) {
            show(t, "text-doc")
        }
    }


    internal fun showSpreadsheet(item: Attachment) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
    }



    /**
     * Matches the exact class and throws for any other. The unchecked cast holds because each
     * branch builds the class it matched.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when(modelClass) {
            ProgramsViewModel::class.java -> ProgramsViewModel(::showProgram, ::showWorkout)
            ProgramViewModel::class.java -> ProgramViewModel(getSelectedProgram(), ::showWorkout, ::showAttachments)
            AttachmentsViewModel::class.java -> {
                AttachmentsViewModel(
                    attachments,
                    addIsPlaying = ::addIsPlaying,
                    removeIsPlaying = ::removeIsPlaying,
                    getIsPlaying = ::getIsPlaying,
                    showAttachment = ::showAttachment
                )
            }
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
