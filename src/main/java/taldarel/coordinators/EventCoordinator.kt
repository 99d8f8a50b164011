/*
 * Routes the event screens' navigation and also serves as their view model factory. start must run
 * first, since it sets the activity that every navigation call uses and creates the prefs; update
 * swaps in a newer activity later. Navigation methods store their input, such as the chosen form
 * or the attachment list, in fields, and create reads those fields when it builds FormViewModel or
 * AttachmentsViewModel, so each show call has to come before the matching create. Attachment taps
 * come back through a callback into showAttachment, and any other view model class goes to
 * AssessmentsCoordinator.
 */
package taldarel.coordinators

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.taldarel.ptd.R

import taldarel.application.attachments.AttachmentsFragment
import taldarel.application.attachments.AttachmentsViewModel
import taldarel.application.coaching.textdocs.TextDocViewerDialogFragment
import taldarel.application.forms.detail.FormFragment
import taldarel.application.forms.detail.FormViewModel
import taldarel.model.AdminForm
import taldarel.model.Assessment
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.model.ScheduleEvent
import taldarel.model.Workout
import taldarel.shared.ui.VideoPlayerActivity
import taldarel.store.UserPreferences

open class EventCoordinator: ViewModelProvider.AndroidViewModelFactory(), Coordinator {

    /**
     * Set by start and replaced by update; because it is lateinit, any navigation call before
     * start throws.
     */
    private lateinit var activity: FragmentActivity
    /**
     * Only showForm sets this, so reading formViewModel before any form was shown throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedForm: AdminForm
    /**
     * Holds the latest list for create to hand to a new AttachmentsViewModel; it is empty until
     * showAttachments runs.
     */
    private var attachments: List<Attachment> = listOf()
    lateinit var prefs: UserPreferences

    override fun start(activity: FragmentActivity) {
        this.activity = activity
        this.prefs = UserPreferences()
        AssessmentsCoordinator.start(activity)
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
        AssessmentsCoordinator.update(activity)
    }


// MARK: - Navigation

    fun showForm(item: AdminForm) {
        // Stored before the transaction because formViewModel goes through create, which reads
        // selectedForm.
        this.selectedForm = item
        this.activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, FormFragment.newInstance(this.formViewModel))
            .addToBackStack(null)
            .commit()
    }

    fun showAssessment(item: Assessment) {
        AssessmentsCoordinator.showAssessmentModal(item)
    }

    fun showAssessmentVideo(testId: String, sheetId: String) {
        AssessmentsCoordinator.showAttachmentVideo(testId, sheetId)
    }


// MARK: - Attachment Navigation

    fun showAttachments(attachments: List<Attachment>) {
        // Store the list first, because create below builds the view model from this field.
        this.attachments = attachments
        val fragmentTransaction = this.activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(null)
        // The dialog is shown with the prepared transaction, so it is added to the back stack
        // under the "attachments" tag.
        AttachmentsFragment(this.create(AttachmentsViewModel::class.java)).show(fragmentTransaction, "attachments")
    }

    fun showAttachment(attachment: Attachment) {

        // Each listed type opens its own viewer; any other type falls to the empty branch and
        // nothing opens.
        when (attachment.attachmentType) {

            AttachmentType.Doc -> this.showTextDoc(attachment)

            AttachmentType.Pdf -> this.showPdf(attachment)

            AttachmentType.Spreadsheet -> this.showSpreadsheet(attachment)

            AttachmentType.Video -> this.showVideo(attachment)

            else -> { }
        }
    }

    private fun showPdf(item: Attachment) {
        // The PDF is not shown in-app; its URL goes to whatever app handles ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        this.activity.startActivity(intent)
    }

    private fun showVideo(item: Attachment) {
        val intent = VideoPlayerActivity.newIntent(this.activity)
        // The attachment travels as the "item" extra, so for putExtra to accept it, Attachment
        // must be Parcelable or Serializable.
        intent.putExtra("item", item)
        this.activity.startActivity(intent)
    }

    private fun showTextDoc(item: Attachment) {
        val fragmentTransaction = this.activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(null)
        val dialog = TextDocViewerDialogFragment(item = item)
        dialog.show(fragmentTransaction, "text-doc")
    }

    private fun showSpreadsheet(item: Attachment) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        this.activity.startActivity(intent)
    }


    fun showWorkout(workout: Workout, event: ScheduleEvent) {
        // No navigation happens here; the selection goes out as a local "didSelectWorkout"
        // broadcast that only receivers registered with LocalBroadcastManager for that action get.
        val intent = Intent("didSelectWorkout")
        intent.putExtra("workoutData", workout)
        intent.putExtra("eventData", event)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }


// MARK: - ViewModels

    /// ViewModel for display and interaction
    val formViewModel: FormViewModel
        get() {
            // Each read builds a new FormViewModel from the current selectedForm.
            return this.create(FormViewModel::class.java)
        }


// MARK: - ViewModel Factory

    override fun <T: ViewModel> create(modelClass: Class<T>): T {

        return when (modelClass) {

            FormViewModel::class.java -> FormViewModel(this.selectedForm) as T

            // showAttachment is passed as the callback, so a tap in the list returns here to open
            // the matching viewer.
            AttachmentsViewModel::class.java -> AttachmentsViewModel(this.attachments, showAttachment = this::showAttachment) as T

            // the assessment view models
            else -> AssessmentsCoordinator.create(modelClass)
        }
    }
}
