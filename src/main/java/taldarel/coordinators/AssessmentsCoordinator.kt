/*
 * Serves as the single shared navigator for the assessments screens and as the ViewModel factory
 * for them. The show methods record the chosen assessment, its attachments or a test and sheet id.
 * They then push a fragment, dialog or external activity onto the current activity. create builds
 * each view model from that recorded state and wires in lambdas that call back into the show
 * methods. start must run before any navigation, and update must follow activity recreation. A
 * selection must be recorded before the matching view model is created, because reading an unset
 * lateinit field throws.
 */
package taldarel.coordinators

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taldarel.ptd.R

import taldarel.application.assessments.detail.AssessmentFragment
import taldarel.application.assessments.detail.AssessmentViewModel
import taldarel.application.assessments.instructions.AssessmentInstructionsFragment
import taldarel.application.assessments.instructions.AssessmentInstructionsViewModel
import taldarel.application.assessments.list.AssessmentsFragment
import taldarel.application.assessments.list.AssessmentsViewModel
import taldarel.application.assessments.video.AssessmentVideoFragment
import taldarel.application.assessments.video.AssessmentVideoViewModel
import taldarel.application.attachments.AttachmentsFragment
import taldarel.application.attachments.AttachmentsViewModel
import taldarel.application.coaching.textdocs.TextDocViewerDialogFragment
import taldarel.model.Assessment
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.shared.ui.VideoPlayerActivity
import taldarel.store.UserPreferences

object AssessmentsCoordinator : ViewModelProvider.AndroidViewModelFactory(), Coordinator {

    /**
     * Starts empty, so the attachments view model can be built even before any assessment has been
     * chosen.
     */
    private var attachments : List<Attachment> = listOf()
    private lateinit var selectedAssessment: Assessment
    private lateinit var selectedTestId: String
    private lateinit var selectedSheetId: String
    /**
     * Kept across calls, so every navigation uses the fragment manager of the most recently
     * supplied activity.
     */
    private lateinit var activity: FragmentActivity

    lateinit var prefs : UserPreferences

    /**
     * Calls create directly rather than going through a ViewModelProvider, so each call returns a
     * new instance instead of a retained one.
     */
    fun getAssessmentsViewModel(): AssessmentsViewModel {
        return create(AssessmentsViewModel::class.java)
    }

    fun getAssessmentViewModel(): AssessmentViewModel {
        return create(AssessmentViewModel::class.java)
    }

    /**
     * Also creates a fresh UserPreferences, replacing any instance held from an earlier start.
     */
    override fun start(activity: FragmentActivity) {
        this.activity = activity
        prefs = UserPreferences()
    }

    /**
     * Refreshes only the activity reference and keeps the current selection and preferences.
     */
    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }

    fun showAssessments() {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, AssessmentsFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }
    /**
     * Stores the selection first, so a later create of AssessmentViewModel,
     * AssessmentInstructionsViewModel or AttachmentsViewModel sees this assessment.
     */
    internal fun showAssessment(item: Assessment) {
        selectedAssessment = item
        attachments = item.attachments
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.mainContainer,
                AssessmentFragment.newInstance()
            )
            .addToBackStack(null)
            .commit()
    }
    /**
     * Records the same selection as showAssessment but presents the assessment as a dialog tagged
     * "assessment" instead of replacing the main container.
     */
    fun showAssessmentModal(item: Assessment) {
        selectedAssessment = item
        attachments = item.attachments
        AssessmentFragment(true).show(activity.supportFragmentManager.beginTransaction().addToBackStack(null), "assessment")
    }
    internal fun showAssessmentInstructions() {
        val vm = AssessmentsCoordinator.create(AssessmentInstructionsViewModel::class.java)
        AssessmentInstructionsFragment(vm).show(activity.supportFragmentManager.beginTransaction().addToBackStack(null), "assessmentInstructions")
    }
    internal fun showAssessmentAttachments() {
        val vm = AssessmentsCoordinator.create(AttachmentsViewModel::class.java)
        AttachmentsFragment(vm).show(activity.supportFragmentManager.beginTransaction().addToBackStack(null), "assessmentAttachments")
    }
    /**
     * The ids must be stored before create runs, because create passes them to
     * AssessmentVideoViewModel.
     */
    internal fun showAttachmentVideo(testId: String, sheetId: String) {
        selectedTestId = testId
        selectedSheetId = sheetId

        val vm = AssessmentsCoordinator.create(AssessmentVideoViewModel::class.java)
        AssessmentVideoFragment(vm).show(activity.supportFragmentManager.beginTransaction().addToBackStack(null), "assessmentVideo")
    }

    /**
     * Dispatches on the attachment type. PDFs and spreadsheets both open through an external
     * ACTION_VIEW intent on the URL, videos open in the in-app player and docs open in a dialog.
     */
    fun showAttachment(attachment: Attachment) {
        when(attachment.attachmentType) {
            AttachmentType.Pdf -> AssessmentsCoordinator.showPdf(attachment)
            AttachmentType.Video -> AssessmentsCoordinator.showVideo(attachment)
            AttachmentType.Doc -> AssessmentsCoordinator.showTextDoc(attachment)
            AttachmentType.Spreadsheet -> AssessmentsCoordinator.showSpreadsheet(attachment)
        }
    }
    internal fun showPdf(item: Attachment) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        activity.startActivity(intent)
    }
    internal fun showVideo(item: Attachment) {
        val player = VideoPlayerActivity.newIntent(activity)
        // The attachment is passed under the "item" extra key.
        player.putExtra("item", item)
        activity.startActivity(player)
    }
    internal fun showTextDoc(item: Attachment) {
        TextDocViewerDialogFragment(item).show(activity.supportFragmentManager.beginTransaction().addToBackStack(null), "text-doc")
    }
    internal fun showSpreadsheet(item: Attachment) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        activity.startActivity(intent)
    }

    /**
     * Matches the requested class exactly and casts to T without a check; any other class,
     * including a subclass, throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return when {
            modelClass == AssessmentsViewModel::class.java -> {
                AssessmentsViewModel({assessment -> showAssessment(assessment)}) as T
            }
            modelClass == AssessmentViewModel::class.java -> {
                // The three lambdas route instruction, attachment and test-video requests back to
                // the show methods here.
                AssessmentViewModel(selectedAssessment,
                    {showAssessmentInstructions()},
                    {showAssessmentAttachments()},
                    {testId, sheetId -> showAttachmentVideo(testId, sheetId)}) as T
            }
            modelClass == AssessmentInstructionsViewModel::class.java -> {
                AssessmentInstructionsViewModel(selectedAssessment) as T
            }
            modelClass == AttachmentsViewModel::class.java -> {
                // Each lambda opens one attachment type, matching the branches of showAttachment.
                AttachmentsViewModel(attachments, { attachment -> showPdf(attachment) }, { attachment -> showVideo(attachment) },
                    { attachment -> showTextDoc(attachment) }, { attachment -> showSpreadsheet(attachment) }) as T
            }
            modelClass == AssessmentVideoViewModel::class.java -> {
                AssessmentVideoViewModel(selectedTestId, selectedSheetId) as T
            }
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        }
    }
}
