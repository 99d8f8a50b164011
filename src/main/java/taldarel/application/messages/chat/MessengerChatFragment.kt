/*
 * Shows one chat channel and lets the user send text, photos, videos and voice messages to it. The
 * fragment builds a ChatKit adapter whose row layouts depend on message content and on whether the
 * channel is a group. It then loads the channel history and starts the view model only after that
 * load succeeds. View-model callbacks add or update rows on the main thread. Attachments start in
 * a chooser dialog, pass through EasyPermissions checks, then open the camera, the media library
 * or the recording dialog. Results return through onActivityResult or a callback and are wrapped
 * as multipart parts for viewModel.postMediaMessage.
 */
package taldarel.application.messages.chat

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentMessengerChatBinding
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import taldarel.coordinators.MessengerCoordinator
import taldarel.model.ChatContentChecker
import taldarel.model.ChatImageLoader
import taldarel.model.Message
import taldarel.model.UserType
import taldarel.shared.helpers.isFirstRequest
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.store.UserPreferences
import pub.devrel.easypermissions.EasyPermissions
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class MessengerChatFragment : Fragment(), EasyPermissions.PermissionCallbacks {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They are
     * kept apart from the 201–204 codes that EasyPermissions uses for permission requests.
     */
    private val SELECT_FILE = 100
    private val REQUEST_PHOTO = 101
    private val REQUEST_VIDEO = 102

    /**
     * The lateinit fields are filled in lifecycle order: viewModel in onCreate, binding in
     * onCreateView, and prefs, chatList, adapter and layoutManager in onActivityCreated. Reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MessengerChatViewModel
    private lateinit var prefs: UserPreferences
    private lateinit var binding: FragmentMessengerChatBinding
    private lateinit var chatList: MessagesList
    private lateinit var adapter: MessagesListAdapter<Message>
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Absolute path of the file the camera app writes into. It is set by createImageFile before
     * the camera starts and read back for REQUEST_PHOTO. It is saved in the instance state so it
     * survives the fragment being recreated while the camera is in front.
     */
    private var imgFilePath: String? = null
    /**
     * Kept so that onPause and sendVoiceMessage can dismiss the recording dialog. It stays null
     * until the user first picks the voice option.
     */
    private var voiceMessageDialog: MessengerAudioRecordFragment? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            MessengerChatFragment().apply {
                // The arguments bundle is empty, and nothing in this fragment reads arguments. The
                // channel comes from the view model instead.
                arguments = Bundle()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model comes from MessengerCoordinator rather than from a ViewModelProvider. Its
        // channel, sender and callbacks are used throughout onActivityCreated.
        viewModel = MessengerCoordinator.getMessengerChatViewModel()
        // Restores the camera output path written by onSaveInstanceState, so that a photo result
        // arriving after recreation can still find its file.
        imgFilePath = savedInstanceState?.getString("imgFilePath")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate, or the pending photo path is lost on
        // recreation.
        outState.putString("imgFilePath", imgFilePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with viewModel.start(), which fetchChannelHistory calls once the history has
        // loaded.
        viewModel.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_messenger_chat,
            container,
            false
        )
        // Gives the layout's data-binding expressions the view model. Setting lifecycleOwner lets
        // LiveData-backed bindings refresh while the fragment is active.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * All chat setup happens here, after onCreateView has returned a view, which the repeated
     * view!! lookups depend on.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        prefs = UserPreferences()

        // setup messaging adapter
        val messageHolders = MessageHolders()
        // Custom content types are registered alongside the default text and image holders. Each
        // ChatContentChecker decides per message whether the message belongs to that type: video
        // here, voice below. Every type gets both an incoming and an outgoing layout.
        messageHolders.registerContentType(
            ChatContentChecker.CONTENT_TYPE_VIDEO,
            IncomingVideoMessageViewHolder::class.java,
            R.layout.item_incoming_video_message,
            OutcomingVideoMessageViewHolder::class.java,
            R.layout.item_outcoming_video_message,
            ChatContentChecker()
        )
        messageHolders.registerContentType(
            ChatContentChecker.CONTENT_TYPE_VOICE,
            IncomingVoiceMessageViewHolder::class.java,
            R.layout.item_incoming_voice_message,
            OutgoingVoiceMessageViewHolder::class.java,
            R.layout.item_outgoing_voice_message,
            ChatContentChecker()
        )
        // Group channels use a different incoming text row from one-to-one channels. Outgoing text
        // always uses the same holder, set just below.
        if(viewModel.channel.isGroup) {
            messageHolders.setIncomingTextConfig(
                IncomingGroupTextMessageViewHolder::class.java,
                R.layout.item_icoming_group_text_message
            )
        } else {
            messageHolders.setIncomingTextConfig(
                IncomingTextMessageViewHolder::class.java,
                R.layout.item_incoming_text_message
            )
        }
        messageHolders.setOutcomingTextConfig(
            OutgoingTextMessageViewHolder::class.java,
            R.layout.item_outcoming_text_message
        )
        messageHolders.setIncomingImageHolder(
            IncomingPhotoMessageViewHolder::class.java,
            R.layout.item_incoming_image_message
        )
        messageHolders.setOutcomingImageConfig(
            OutgoingPhotoMessageViewHolder::class.java,
            R.layout.item_outcoming_image_message
        )
        // ChatKit compares viewModel.sender with each message's user id to pick the incoming or
        // outgoing layout. ChatImageLoader loads the images shown in rows.
        adapter = MessagesListAdapter<Message>(viewModel.sender, messageHolders, ChatImageLoader())
        // An image URL is checked first, so a message carrying both an image and a video opens as
        // a photo.
        adapter.setOnMessageClickListener { message ->
            if(message.imageUrl != null) {
                viewModel.didSelectPhoto.invoke(message)
            } else if(message.videoURL != null) {
                viewModel.didSelectVideo.invoke(message)
            } else if(message.audio_url != null) {
            }
        }

        // setup adapter
        chatList = view!!.findViewById(R.id.chatListView)
        layoutManager = LinearLayoutManager(context)
        chatList.layoutManager = layoutManager
        chatList.setAdapter(adapter)

        // add new message callback
        viewModel.setDidAddNewMessage { message ->
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                adapter.addToStart(message, true)
            }
        }
        // update message callback
        viewModel.setDidUpdateMessage { message ->
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                adapter.update(message)
            }
        }

        // config chat input
        view!!.findViewById<MessageInput>(R.id.input).setInputListener {
            viewModel.postTextMessage(it.toString(), prefs.currentUser)
            view!!.findViewById<MessageInput>(R.id.input).clearFocus()
            true
        }
        // The attachment button opens the media chooser. Each option there runs its own permission
        // check.
        view!!.findViewById<MessageInput>(R.id.input).setAttachmentsListener {
            chooseMediaDialog()
        }

        // In a disabled channel only client users lose the input bar. Other user types can still
        // type and attach.
        if(!viewModel.channel.enabled) {
            if(prefs.userType == UserType.client) {
                view!!.findViewById<MessageInput>(R.id.input).visibility = View.GONE
            }
        }

        // configure nav
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                try {
                    findNavController().navigateUp()
                } catch (ise: IllegalStateException) {
                    print("no nav controller")
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = viewModel.channel.name

        // History is requested last, after the adapter and both callbacks are in place, so the
        // loaded messages and later live messages reach the same list.
        fetchChannelHistory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. A cancelled picker or camera leaves nothing to
        // upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                val uri = data?.data
                if (uri != null) {
                    // The picked item is read through the content resolver. A null stream skips
                    // the upload silently.
                    val inputStream = this.requireActivity().contentResolver.openInputStream(uri)
                    if (inputStream != null) {
                        // Only a MIME type starting with "video/" takes the video path. Every
                        // other type, including a null one, is uploaded as a JPEG image.
                        val type = this.requireActivity().contentResolver.getType(uri)
                        if (type?.startsWith("video/") == true) {

                            // check video can be posted
                            val metaRetriever = MediaMetadataRetriever()
                            // The duration metadata is in milliseconds. If it is missing it
                            // becomes 0, which always passes the limit.
                            metaRetriever.setDataSource(context, uri)
                            val duration =
                                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                                    ?: 0L
                            metaRetriever.release()
                            val durationSeconds =
                                TimeUnit.MILLISECONDS.toSeconds(duration)

                            // toSeconds truncates. For example, 300,999 ms becomes 300 s and is
                            // sent, while 301,000 ms becomes 301 s and shows the VideoDuration
                            // error instead of uploading.
                            if (durationSeconds > 300) {
                                ErrorDialog.displayError(
                                    requireContext(),
                                    ErrorType.VideoDuration,
                                    "OK"
                                )
                            } else {

                                // The whole file is read into memory and labelled video/mp4
                                // whatever its real container is. The "video" text part tells the
                                // server what kind of media it is.
                                val body =
                                    inputStream.readBytes().toRequestBody("video/mp4".toMediaType())
                                val name =
                                    "video".toRequestBody("text/plain".toMediaType())
                                // Every upload in this fragment uses the form field
                                // "send_message_file_upload". Only the file name, the MIME type
                                // and the MediaType argument tell them apart.
                                val file = MultipartBody.Part.createFormData(
                                    "send_message_file_upload",
                                    "chat-video.mp4",
                                    body
                                )
                                viewModel.postMediaMessage(
                                    file,
                                    name,
                                    prefs.currentUser,
                                    MessengerChatViewModel.MediaType.Video
                                )
                            }
                        } else {
                            // Picked images are sent byte for byte, without re-encoding, unlike
                            // camera photos below.
                            val body =
                                inputStream.readBytes().toRequestBody("image/jpeg".toMediaType())
                            val name =
                                "image".toRequestBody("text/plain".toMediaType())
                            val file = MultipartBody.Part.createFormData(
                                "send_message_file_upload",
                                "chat-image.jpg",
                                body
                            )
                            viewModel.postMediaMessage(
                                file,
                                name,
                                prefs.currentUser,
                                MessengerChatViewModel.MediaType.Photo
                            )
                        }
                        // The stream is closed only after readBytes has copied its contents into
                        // the request body.
                        inputStream.close()
                    }
                }
            } else if (requestCode == REQUEST_PHOTO) {
                // EXTRA_OUTPUT made the camera write straight to imgFilePath, so the image is read
                // from that file rather than from the result intent.
                val bitmap = BitmapFactory.decodeFile(imgFilePath)
                val stream = ByteArrayOutputStream()
                // The photo is re-encoded as JPEG at quality 90 into memory before being wrapped
                // as the upload body.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                val body = stream.toByteArray().toRequestBody("image/jpeg".toMediaType())
                val name = "image".toRequestBody("text/plain".toMediaType())
                val file = MultipartBody.Part.createFormData(
                    "send_message_file_upload",
                    "chat-image.jpg",
                    body
                )
                viewModel.postMediaMessage(
                    file,
                    name,
                    prefs.currentUser,
                    MessengerChatViewModel.MediaType.Photo
                )
                // The bytes are already copied into the request body, so the bitmap's pixels can
                // be freed right after the post call.
                bitmap.recycle()
            } else if(requestCode == REQUEST_VIDEO) {
                val uri = data?.data
                if (uri != null) {
                    val inputStream = this.requireActivity().contentResolver.openInputStream(uri)
                    if (inputStream != null) {
                        val body =
                            inputStream.readBytes().toRequestBody("video/mp4".toMediaType())
                        val name =
                            "video".toRequestBody("text/plain".toMediaType())
                        val file = MultipartBody.Part.createFormData(
                            "send_message_file_upload",
                            "chat-video.mp4",
                            body
                        )
                        val fileSizeInBytes = file.body.contentLength()
                        val fileSizeInKB = fileSizeInBytes / 1024
                        val fileSizeInMB = fileSizeInKB / 1024
                        Log.i("file size", fileSizeInBytes.toString())
                        Log.i("file size kb", fileSizeInKB.toString())
                        Log.i("file size mb", fileSizeInMB.toString())
                        inputStream.close()
                    }
                }
            }
        }
    }

    override fun onPause() {
        // Dismissing the recording dialog here keeps it from staying open while the fragment is
        // paused.
        voiceMessageDialog?.dismiss()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // These codes match the ones passed to EasyPermissions.requestPermissions in
        // chooseMediaDialog. 201 is the library, 202 video, 203 photo and 204 voice, so a grant
        // resumes the action the user picked.
        when(requestCode) {
            201 -> {
                showMediaLibrary()
            }
            202 -> {
                showVideoCamera()
            }
            203 -> {
                showPhotoCamera()
            }
            204 -> {
                showVoiceMessageDialog()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button is routed through the activity's back handling.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) { }

    /**
     * On success the history goes into the adapter with addToEnd, whose true flag asks ChatKit to
     * reverse the list it is given. Only then is viewModel.start() called. On failure the error
     * dialog's action calls this method again, so retries repeat until a load succeeds or the
     * dialog is left.
     */
    fun fetchChannelHistory() {
        viewModel.fetchChannelHistory() { result ->
            if(result.isSuccess) {
                result.getOrNull()?.let {
                    adapter.addToEnd(it, true)
                }
                viewModel.start()
            } else {
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) {
                    fetchChannelHistory()
                }
            }
        }
    }

    /**
     * Shows the attachment chooser. The which index is the option's position in mediaOptions, so
     * the when branches must follow that array order.
     */
    private fun chooseMediaDialog() {
        val builder = AlertDialog.Builder(context)

        builder.setTitle("Choose Media")
        // Index 0 is voice, 1 is photo, 2 is video and 3 is the library. Reordering this array
        // changes which branch each option runs.
        val mediaOptions = arrayOf("Record Voice Message", "Take Photo", "Take Video", "Choose from Library")
        builder.setItems(mediaOptions) { dialog, which ->
            when(which) {
                // record video
                2 -> {
                    // With CAMERA granted, video recording starts at once. Otherwise a previous
                    // denial sends the user to the app's system settings, and anything else asks
                    // again under code 202.
                    if(EasyPermissions.hasPermissions(
                            requireContext(),
                            Manifest.permission.CAMERA
                        )
                    ) {
                        showVideoCamera()
                    } else {
                        if(EasyPermissions.somePermissionDenied(this, Manifest.permission.CAMERA)) {
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle("Camera Permissions")
                            builder.setMessage("Camera access is required so that you can capture photos & videos to share with your trainer.")
                            // Opens this app's details page in system settings, where the user can
                            // grant the permission by hand.
                            builder.setPositiveButton("Open Settings") { dialog, which ->
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
                                intent.data = uri;
                                startActivity(intent)
                            }
                            val dialog = builder.create()
                            dialog.show()
                        } else {
                            EasyPermissions.requestPermissions(
                                this,
                                "Camera access is required so that you can capture photos & videos to share with your trainer.",
                                202,
                                Manifest.permission.CAMERA
                            )
                        }
                    }
                }

                // take photo
                1 -> {
                    // Same camera-permission flow as the video option, but a later grant resumes
                    // through code 203 and showPhotoCamera.
                    if(EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)
                    ) {
                        showPhotoCamera()
                    } else {
                        if(EasyPermissions.somePermissionDenied(this, Manifest.permission.CAMERA)) {
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle("Camera Permissions")
                            builder.setMessage("Camera access is required so that you can capture photos & videos to share with your trainer.")
                            builder.setPositiveButton("Open Settings") { dialog, which ->
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
                                intent.data = uri;
                                startActivity(intent)
                            }
                            val dialog = builder.create()
                            dialog.show()
                        } else {
                            EasyPermissions.requestPermissions(
                                this, 
                                "Camera access is required so that you can capture photos & videos to share with your trainer.",
                                203,
                                Manifest.permission.CAMERA
                            )
                        }
                    }
                }

                // record voice message
                0 -> {
                    // Voice recording needs RECORD_AUDIO. A grant through code 204 opens the
                    // recording dialog.
                    if (EasyPermissions.hasPermissions(
                            requireContext(),
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        showVoiceMessageDialog()
                    } else {

                        if (EasyPermissions.somePermissionDenied(this@MessengerChatFragment, Manifest.permission.RECORD_AUDIO)) {
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle("Microphone Permissions")
                            builder.setMessage("Microphone access is required so that you can capture voice messages to share with your trainer.")
                            builder.setPositiveButton("Open Settings") { dialog, which ->
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri: Uri =
                                    Uri.fromParts("package", requireContext().packageName, null)
                                intent.data = uri;
                                startActivity(intent)
                            }
                            val dialog = builder.create()
                            dialog.show()
                        } else {

                            EasyPermissions.requestPermissions(
                                this@MessengerChatFragment,
                                "Microphone access is required so that you can capture voice messages to share with your trainer.",
                                204,
                                Manifest.permission.RECORD_AUDIO
                            )
                        }
                    }
                }

                // media library
                3 -> {

                    // check permission
                    if (EasyPermissions.hasPermissions(
                            requireContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) || EasyPermissions.hasPermissions(
                            requireContext(),
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    ) {
                        // Holding either the legacy storage permission or READ_MEDIA_IMAGES is
                        // enough to open the picker.
                        showMediaLibrary()
                    } else {
                        // From API 33, READ_MEDIA_IMAGES is requested when the system would show a
                        // rationale or when isFirstRequest passes. Otherwise the settings dialog
                        // is shown instead of a request.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this.requireActivity(),
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) || isFirstRequest(Manifest.permission.READ_MEDIA_IMAGES)
                            ) {
                                // permission denied once, or never asked
                                EasyPermissions.requestPermissions(
                                    this,
                                    "Storage access is required so that you can save photos and videos and share with your trainer.",
                                    201,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                )
                            } else {
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle("Storage Permissions")
                                builder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                builder.setPositiveButton("Open Settings") { dialog, which ->
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri: Uri =
                                        Uri.fromParts("package", requireContext().packageName, null)
                                    intent.data = uri;
                                    startActivity(intent)
                                }
                                val dialog = builder.create()
                                dialog.show()
                            }
                        } else {
                            // Before API 33, READ_EXTERNAL_STORAGE is used. A previous denial
                            // leads to the settings dialog, and anything else to a request under
                            // code 201.
                            if (EasyPermissions.somePermissionDenied(
                                    this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )) {
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle("Storage Permissions")
                                builder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                builder.setPositiveButton("Open Settings") { dialog, which ->
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri: Uri =
                                        Uri.fromParts("package", requireContext().packageName, null)
                                    intent.data = uri;
                                    startActivity(intent)
                                }
                                val dialog = builder.create()
                                dialog.show()
                            } else {
                                EasyPermissions.requestPermissions(
                                    this,
                                    "Storage access is required so that you can save photos and videos and share with your trainer.",
                                    201,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // The dialog can be dismissed by tapping outside it or with the Cancel button, and neither
        // does anything.
        builder.setCancelable(true)
        builder.setNeutralButton("Cancel") { _, _ -> }
        val dialog = builder.create()
        dialog.show()

    }

    /**
     * Launches the system camera only if some app handles ACTION_IMAGE_CAPTURE. Otherwise nothing
     * happens.
     */
    private fun showPhotoCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            var photoFile: File? = null
            try {
                // If the file cannot be created, the IOException is swallowed, photoFile stays
                // null and the camera is not launched.
                photoFile = createImageFile()
            } catch (ex: IOException) {
            }
            if (photoFile != null) {
                // The authority "<package>.fileprovider" must match a FileProvider declared for
                // this app, or getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(
                    requireContext(),
                    String.format("%s.fileprovider", requireContext().packageName),
                    photoFile
                )
                // With EXTRA_OUTPUT the camera saves the full-size image to this URI, so
                // onActivityResult reads it back through imgFilePath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, REQUEST_PHOTO)
            }
        }
    }

    private fun showVideoCamera() {
        // Video recording is handed to the view model's callback, so its result does not come back
        // through onActivityResult here.
        viewModel.didSelectRecordVideo.invoke()
    }

    private fun showMediaLibrary() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        startActivityForResult(intent, SELECT_FILE)
    }

    private fun showVoiceMessageDialog() {
        // The recording dialog hands back the path of the recorded file through its callback,
        // which uploads it with sendVoiceMessage.
        voiceMessageDialog = MessengerAudioRecordFragment { sendVoiceMessage(it) }
        voiceMessageDialog?.show(requireActivity().supportFragmentManager, "dialog")
    }

    private fun sendVoiceMessage(filePath: String) {
        // The dialog is closed before the file is read and uploaded.
        voiceMessageDialog?.dismiss()
        val uri = Uri.fromFile(File(filePath))
        if (uri != null) {
            val inputStream = this.requireActivity().contentResolver.openInputStream(uri)
            if (inputStream != null) {
                // The recording is read whole and sent as audio/mpeg under the name
                // "chat-audio.mp3", with an "audio" text part and MediaType.Audio.
                val body =
                    inputStream.readBytes().toRequestBody("audio/mpeg".toMediaType())
                val name =
                    "audio".toRequestBody("text/plain".toMediaType())
                val file = MultipartBody.Part.createFormData(
                    "send_message_file_upload",
                    "chat-audio.mp3",
                    body
                )
                viewModel.postMediaMessage(
                    file,
                    name,
                    prefs.currentUser,
                    MessengerChatViewModel.MediaType.Audio
                )
                // The stream is closed after its bytes have been copied into the request body.
                inputStream.close()
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random digits between the "JPEG_<stamp>_" prefix and ".jpg". It puts
        // the file in the app's own external Pictures folder, or in the system temp folder if that
        // directory is null.
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        // Recorded before the camera starts, because onActivityResult for REQUEST_PHOTO has no
        // other way to find the file.
        imgFilePath = image.absolutePath
        return image
    }
}
