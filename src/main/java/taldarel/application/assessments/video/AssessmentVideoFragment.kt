/*
 * Records an assessment video with the recording controls inherited from VideoRecordFragment, then
 * uploads the recorded file through the view model. Each change of viewState re-renders the
 * controls via showViewState. A failed upload returns to Reviewing and offers a retry that
 * switches to Saving and uploads again, while a successful upload dismisses the fragment.
 */
package taldarel.application.assessments.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.taldarel.ptd.R

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.VideoRecordFragment

class AssessmentVideoFragment(private val viewModel: AssessmentVideoViewModel) : VideoRecordFragment() {

    override var viewState = ViewState.Recording
        set(value) {
            field = value
            showViewState()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_assessment_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showViewState()
    }

    override fun uploadVideo() {
        val path = getNextVideoAbsolutePath() ?: return
        val requestFile = File(path).asRequestBody("video/mp4".toMediaType())
        // The file goes up as the multipart field "video" with the filename assessment-video.mp4
        // and the media type video/mp4, whatever the local path is called.
        val filePart = MultipartBody.Part.createFormData("video", "assessment-video.mp4", requestFile)

        viewModel.uploadVideo(filePart) {
            if (it.isSuccess) {
                dismiss()
            } else {
                viewState = ViewState.Reviewing
                ErrorDialog.displayError(requireContext(), ErrorType.Video) {
                    viewState = ViewState.Saving
                    uploadVideo()
                }
            }
        }
    }

    private fun showViewState() {
        // The setter can run before the view exists or after it is gone; returning here leaves
        // rendering to onViewCreated.
        val view = view ?: return
        val recording = if (viewState == ViewState.Recording) View.VISIBLE else View.INVISIBLE
        val reviewing = if (viewState == ViewState.Reviewing) View.VISIBLE else View.INVISIBLE
        textureView.visibility = recording
        recordButton.visibility = recording
        cameraDirectionButton.visibility = recording
        // The player is hidden only in Recording and Loading, so it stays visible in Reviewing and
        // behind the overlay while Saving.
        videoPlayer.visibility = if (viewState == ViewState.Recording || viewState == ViewState.Loading) View.INVISIBLE else View.VISIBLE
        deleteButton.visibility = reviewing
        uploadButton.visibility = reviewing
        view.findViewById<View>(R.id.uploadingOverlay).visibility = if (viewState == ViewState.Saving) View.VISIBLE else View.GONE
    }
}
