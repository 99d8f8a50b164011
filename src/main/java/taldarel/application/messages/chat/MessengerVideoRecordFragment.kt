/*
 * Chat-specific screen on top of VideoRecordFragment. It maps the shared ViewState onto its camera
 * preview, player and buttons, and sends the finished clip as a chat message. uploadVideo reads
 * the clip at getNextVideoAbsolutePath into memory and wraps it as a multipart file part plus a
 * "video" type part. It then closes the screen and hands both parts to the chat view model taken
 * from MessengerCoordinator. The view model is fetched in onCreate, so an upload needs that step
 * to have run.
 */
package taldarel.application.messages.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.taldarel.ptd.R

import java.io.FileInputStream
import java.io.FileNotFoundException

import kotlin.jvm.JvmStatic

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import taldarel.coordinators.MessengerCoordinator
import taldarel.shared.ui.VideoRecordFragment
import taldarel.store.UserPreferences

class MessengerVideoRecordFragment : VideoRecordFragment() {

    private lateinit var viewModel: MessengerChatViewModel
    private val prefs = UserPreferences()

    /**
     * The initial value doesn't go through the setter, so onViewCreated calls updateViewState
     * itself.
     */
    override var viewState = ViewState.Recording
        set(value) {
            field = value
            updateViewState()
        }

    companion object {
        @JvmStatic
        fun newInstance() : MessengerVideoRecordFragment {
            val fragment = MessengerVideoRecordFragment()
            // The arguments are set but empty, and nothing in this class reads them.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the coordinator rather than created per fragment.
        viewModel = MessengerCoordinator.getMessengerChatViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_messenger_video_record, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateViewState()
    }

    // Data
    override fun uploadVideo() {
        // Nothing happens when there is no path.
        getNextVideoAbsolutePath()?.let { nextVideo ->
            try {
                val file = FileInputStream(nextVideo)
                // The whole clip is read into a byte array, and use closes the stream before the
                // request body is built.
                val bytes = file.use { it.readBytes() }
                val requestFile = bytes.toRequestBody("video/mp4".toMediaType())
                // The file travels under the form field send_message_file_upload with the fixed
                // name chat-video.mp4; its MIME type comes from requestFile.
                val filePart = MultipartBody.Part.createFormData("send_message_file_upload", "chat-video.mp4", requestFile)
                val type = "video".toRequestBody("text/plain".toMediaType())

                upload(filePart, type)
            } catch (e: FileNotFoundException) {
                // Only a missing file is reported, with fixed toast text.
                Toast.makeText(context, "Error: file not found.", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun upload(filePart: MultipartBody.Part, type: RequestBody) {
        // The screen closes first, then the message is posted with the current user from
        // UserPreferences and the Video media type.
        dismiss()
        viewModel.postMediaMessage(filePart, type, prefs.getCurrentUser(), MessengerChatViewModel.MediaType.Video)
    }

    // UI
    private fun updateViewState() {
        when (viewState) {
            ViewState.Loading -> {
                // Loading hides every control.
                textureView.visibility = View.INVISIBLE
                videoPlayer.visibility = View.INVISIBLE
                recordButton.visibility = View.INVISIBLE
                cameraDirectionButton.visibility = View.INVISIBLE
                deleteButton.visibility = View.INVISIBLE
                uploadButton.visibility = View.INVISIBLE
            }
            ViewState.Recording -> {
                textureView.visibility = View.VISIBLE
                videoPlayer.visibility = View.INVISIBLE
                recordButton.visibility = View.VISIBLE
                cameraDirectionButton.visibility = View.VISIBLE
                deleteButton.visibility = View.INVISIBLE
                uploadButton.visibility = View.INVISIBLE
            }
            ViewState.Playing -> {
                textureView.visibility = View.INVISIBLE
                videoPlayer.visibility = View.VISIBLE
                recordButton.visibility = View.INVISIBLE
                cameraDirectionButton.visibility = View.INVISIBLE
                deleteButton.visibility = View.INVISIBLE
                uploadButton.visibility = View.INVISIBLE
            }
            // Reviewing is the only state that shows delete and upload.
            ViewState.Reviewing -> {
                textureView.visibility = View.INVISIBLE
                videoPlayer.visibility = View.VISIBLE
                recordButton.visibility = View.INVISIBLE
                cameraDirectionButton.visibility = View.INVISIBLE
                deleteButton.visibility = View.VISIBLE
                uploadButton.visibility = View.VISIBLE
            }
            // Saving keeps the player visible but hides all buttons, so no delete or upload can
            // start while saving.
            ViewState.Saving -> {
                textureView.visibility = View.INVISIBLE
                videoPlayer.visibility = View.VISIBLE
                recordButton.visibility = View.INVISIBLE
                cameraDirectionButton.visibility = View.INVISIBLE
                deleteButton.visibility = View.INVISIBLE
                uploadButton.visibility = View.INVISIBLE
            }
            else -> {

            }
        }
    }

}
