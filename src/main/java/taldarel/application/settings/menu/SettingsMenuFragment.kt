/*
 * Presents a full-screen settings dialog that shows the current profile (or the client a trainer
 * is viewing), lets the user change the profile image, toggle event scheduling, choose an alert
 * time, log out, send feedback and rate the app. Setup runs in onCreate (style and view model) and
 * then onActivityCreated (preferences, views and listeners), so every listener relies on prefs
 * already being built. A new image comes from the camera or the library, each guarded by a
 * permission check whose grant comes back through EasyPermissions into onPermissionsGranted. The
 * picked image returns in onActivityResult, is uploaded as multipart data through the view model,
 * and on success is written into the stored user before didUpdateProfileImage is called. Trainers
 * not viewing as a trainer get a content blocker that opens the trainer introduction.
 */
package taldarel.application.settings.menu

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.taldarel.ptd.R
import java.io.ByteArrayOutputStream
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import taldarel.application.authentication.trainer.TrainerIntroductionFragment
import taldarel.coordinators.SettingsCoordinator
import taldarel.model.AlertTime
import taldarel.model.UserType
import taldarel.shared.helpers.isFirstRequest
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.store.UserPreferences
import pub.devrel.easypermissions.EasyPermissions

open class SettingsMenuFragment() : DialogFragment(),  EasyPermissions.PermissionCallbacks {

    /**
     * Taken from SettingsCoordinator in onCreate; the logout and feedback rows only forward to its
     * callbacks, and both upload paths go through its uploadProfileImage.
     */
    internal lateinit var viewModel: SettingsMenuViewModel

    /**
     * Read from the arguments bundle on every access, so it survives recreation; requireArguments
     * throws if the fragment was built with the bare constructor and never given arguments.
     */
    private val viewAsTrainer get() = requireArguments().getBoolean("viewAsTrainer")

    /**
     * Created in onActivityCreated, so it must not be touched earlier in the lifecycle.
     */
    private lateinit var prefs: UserPreferences

    private lateinit var profileImage: ImageView
    private lateinit var scheduleSwitch: Switch
    private lateinit var alertContainer: LinearLayout
    private lateinit var selectedAlert: TextView
    private lateinit var feedbackContainer: LinearLayout

    private lateinit var trainerIntro: TrainerIntroductionFragment

    /**
     * Request codes that onActivityResult uses to tell a library pick (SELECT_FILE) from a camera
     * capture (REQUEST_PHOTO).
     */
    private val SELECT_FILE = 100
    private val REQUEST_PHOTO = 101

    /**
     * Must be assigned by the host before an upload finishes; it is called only after a successful
     * upload has been saved to prefs.
     */
    lateinit var didUpdateProfileImage: ()->Unit

    /**
     * Puts the flag into arguments rather than a field, so the system's no-argument recreation
     * still sees it; newInstance below builds the same bundle.
     */
    constructor(viewAsTrainer: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("viewAsTrainer", viewAsTrainer) }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_menu, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ModalDialog);
        this.viewModel = SettingsCoordinator.getSettingsViewModel()
        // After a restore the host-supplied callback is gone, and calling the uninitialized
        // lateinit later would throw, so a restored instance without it closes itself at once.
        if (savedInstanceState != null && !this::didUpdateProfileImage.isInitialized) dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        prefs = UserPreferences()

        profileImage = requireView().findViewById(R.id.profile_image)
        scheduleSwitch = requireView().findViewById(R.id.schedule_switch)
        selectedAlert = requireView().findViewById(R.id.alert_selected)
        alertContainer = requireView().findViewById(R.id.alert_container)
        feedbackContainer = requireView().findViewById(R.id.feedback_container)

        // Makes the image view clip to the outline of its background shape, so the photo takes
        // that shape.
        profileImage.setClipToOutline(true)

        val placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.icon_user_large)
        placeholder?.setTint(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        // Evaluates as (trainer && viewAsTrainer) || client; in that case the signed-in user is
        // shown, otherwise the client stored in trainerViewingAsClient. For example, a trainer
        // opening this with viewAsTrainer false falls to the else branch.
        if(prefs.userType == UserType.trainer && viewAsTrainer || prefs.userType == UserType.client) {
            val user = prefs.currentUser
            Glide.with(profileImage)
                .load(user?.profile_image)
                .transform(CenterCrop())
                .placeholder(placeholder)
                .into(profileImage)

            requireView().findViewById<TextView>(R.id.settings_name).text = user?.fullname
            requireView().findViewById<TextView>(R.id.settings_email).text = user?.email

        } else {
            val client = prefs.trainerViewingAsClient
            Glide.with(profileImage)
                .load(client?.profile_image)
                .transform(CenterCrop())
                .placeholder(placeholder)
                .into(profileImage)

            requireView().findViewById<TextView>(R.id.settings_name).text = client?.fullname
            requireView().findViewById<TextView>(R.id.settings_email).text = client?.email
        }


        // Set before the change listener is attached, so loading the stored value does not write
        // it straight back.
        scheduleSwitch.isChecked = prefs.scheduleEvents
        selectedAlert.text = AlertTime.alertTimeForId(prefs.scheduleEventTime).label

        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { dismiss() }
        // Consumes every menu item click without acting on it.
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener { true }

        profileImage.setOnClickListener {
            chooseMediaDialog()
        }

        // Persists the toggle immediately; there is no save step.
        scheduleSwitch.setOnCheckedChangeListener { _, _ ->
            prefs.scheduleEvents = scheduleSwitch.isChecked
        }

        requireView().findViewById<Button>(R.id.log_out_btn).setOnClickListener {
            viewModel.didSelectLogout.invoke()
        }

        alertContainer.setOnClickListener {
            var builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Select Alert Time")
            val alertLabels: Array<CharSequence> = AlertTime.labels.toTypedArray()

            // The stored scheduleEventTime is used both as the preselected list position and as
            // the id passed to alertTimeForId, so AlertTime ids must equal their positions in
            // AlertTime.labels. Picking the third label stores 2.
            builder.setSingleChoiceItems(alertLabels, prefs.scheduleEventTime) { dialogInterface: DialogInterface, i: Int ->
                prefs.scheduleEventTime = i
                selectedAlert.text = AlertTime.alertTimeForId(prefs.scheduleEventTime).label
                dialogInterface.dismiss()
            }

            val dialog: AlertDialog = builder.create()
            dialog.show()
        }

        feedbackContainer.setOnClickListener { viewModel.didSelectAppFeedback.invoke() }

        requireView().findViewById<ConstraintLayout>(R.id.appRating)
            .setOnClickListener { openAppRating() }

        // The blocker is hidden by default and only shown for a trainer not viewing as a trainer;
        // a trainer viewing as a trainer instead has the settings panel hidden.
        requireView().findViewById<ConstraintLayout>(R.id.contentBlocker).setVisibility(View.GONE)
        if (prefs.userType == UserType.trainer) {
            if (viewAsTrainer) {
                requireView().findViewById<LinearLayout>(R.id.settingsPanel).setVisibility(View.GONE)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.contentBlocker).setVisibility(View.VISIBLE)

                requireView().findViewById<ConstraintLayout>(R.id.disabledAlert)
                    .setOnClickListener { showTrainerIntro() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored with no message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                val imageUri = data?.data
                imageUri?.let {
                    val imageStream: InputStream? = requireActivity().contentResolver.openInputStream(imageUri)
                    // use closes the stream after reading; if the resolver returns null, nothing
                    // is uploaded.
                    imageStream?.use {stream ->
                        val imageBytes: ByteArray = stream.readBytes()
                        // Offset 0 and byteCount imageBytes.size send the whole file as the image
                        // part, labelled JPEG whatever its real format.
                        val imageBody = imageBytes.toRequestBody("image/jpeg".toMediaType(), 0, imageBytes.size)
                        val description = "image".toRequestBody("text/plain".toMediaType())
                        val imageFile = MultipartBody.Part.createFormData("user_image", "user_image.jpg", imageBody)
                        viewModel.uploadProfileImage(imageFile, description) { result ->
                            val path = result.getOrElse { activity?.let { ErrorDialog.displayError(it, ErrorType.Saving) }; return@uploadProfileImage }
                            // Reassigning currentUser hands the changed path to UserPreferences;
                            // if there is no current user the path is dropped and null is written
                            // back.
                            val user = prefs.currentUser
                            user?.profile_image = path
                            prefs.currentUser = user
                            Glide.with(profileImage)
                                .load(prefs.currentUser?.profile_image)
                                .apply(RequestOptions.circleCropTransform())
                                .into(profileImage)
                            // Throws if the host never set the callback.
                            didUpdateProfileImage()
                        }
                    }
                }
            } else if (requestCode == REQUEST_PHOTO) {
                // Without EXTRA_OUTPUT the camera returns only a thumbnail bitmap under the "data"
                // extra; if it is missing or not a Bitmap the method simply returns.
                val bitmap: Bitmap = data?.extras?.get("data") as? Bitmap ?: return

                val bytes = ByteArrayOutputStream()
                // JPEG at quality 90; bytes.size() below equals the length of toByteArray(), so
                // the full buffer is sent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
                val imageBody = bytes.toByteArray().toRequestBody("image/jpeg".toMediaType(), 0, bytes.size())
                val description = "image".toRequestBody("text/plain".toMediaType())
                val imageFile = MultipartBody.Part.createFormData("user_image", "user_image.jpg", imageBody)
                viewModel.uploadProfileImage(imageFile, description) { result ->
                    val path = result.getOrElse { activity?.let { ErrorDialog.displayError(it, ErrorType.Saving) }; return@uploadProfileImage }
                    var user = prefs.currentUser
                    user?.profile_image = path
                    prefs.currentUser = user

                    Glide.with(profileImage)
                        .load(prefs.currentUser?.profile_image)
                        .apply(RequestOptions.circleCropTransform())
                        .into(profileImage)

                    didUpdateProfileImage()
                }

                bitmap.recycle()
            }
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 201 is the code used for the storage requests and 203 for the camera request in
     * chooseMediaDialog; each reopens the action that asked for the grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 201) {
            showMediaLibrary()
        } else if (requestCode == 203) {
            showPhotoCamera()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    private fun chooseMediaDialog() {
        // Item 0 is the camera and item 1 the library, matching the indexes in the when below.
        val builder = android.app.AlertDialog.Builder(context)
        builder.setTitle("Edit Profile Image")
        val dialogOptions = arrayOf<CharSequence>("Take Photo", "Choose from Library")
        builder.setItems(dialogOptions) { dialog, item ->
            when (item) {
                0 -> {
                    if (EasyPermissions.hasPermissions(requireContext(), CAMERA)) {
                        showPhotoCamera()
                    } else {
                        // shouldShowRequestPermissionRationale is false both before the first
                        // request and after a permanent denial, so isFirstRequest lets the first
                        // ask through; otherwise the user is sent to the app's system settings
                        // page to grant it by hand.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), CAMERA) || isFirstRequest(CAMERA)) {
                            EasyPermissions.requestPermissions(this, "Camera access is required so that you can capture photos & videos to share with your trainer.", 203, CAMERA)
                        } else {
                            val builder = android.app.AlertDialog.Builder(context)
                            builder.setTitle("Camera Permissions")
                            builder.setMessage("Camera access is required so that you can capture photos & videos to share with your trainer.")
                            builder.setPositiveButton("Open Settings") { dialogInterface: DialogInterface, i: Int ->
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", requireContext().packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }

                            val dlg: android.app.AlertDialog = builder.create()
                            dlg.show()
                        }
                    }
                }
                1 -> {
                    // Either permission is enough, so a grant from an older Android version still
                    // counts after an upgrade.
                    if (EasyPermissions.hasPermissions(requireContext(), READ_EXTERNAL_STORAGE) || EasyPermissions.hasPermissions(requireContext(), READ_MEDIA_IMAGES)) {
                        showMediaLibrary()
                    } else {
                        // From Android 13 (TIRAMISU) image access is requested as
                        // READ_MEDIA_IMAGES; older versions ask for READ_EXTERNAL_STORAGE. Both
                        // paths use request code 201.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), READ_MEDIA_IMAGES) || isFirstRequest(READ_MEDIA_IMAGES)) {
                                EasyPermissions.requestPermissions(this, "Storage access is required so that you can save photos and videos and share with your trainer.", 201, READ_MEDIA_IMAGES)
                            } else {
                                val builder = android.app.AlertDialog.Builder(context)
                                builder.setTitle("Storage Permissions")
                                builder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                builder.setPositiveButton("Open Settings") { dialogInterface: DialogInterface, i: Int ->
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                }
                                val dlg: android.app.AlertDialog = builder.create()
                                dlg.show()
                            }
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), READ_EXTERNAL_STORAGE) || isFirstRequest(READ_EXTERNAL_STORAGE)) {
                                EasyPermissions.requestPermissions(this, "Storage access is required so that you can save photos and videos and share with your trainer.", 201, READ_EXTERNAL_STORAGE)
                            } else {
                                val builder = android.app.AlertDialog.Builder(context)
                                builder.setTitle("Storage Permissions")
                                builder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                builder.setPositiveButton("Open Settings") { dialogInterface: DialogInterface, i: Int ->
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                }
                                val dlg: android.app.AlertDialog = builder.create()
                                dlg.show()
                            }
                        }
                    }
                }
            }
        }
        builder.setCancelable(true)
        builder.setNeutralButton("Cancel") { _, _ ->

        }
        val dlg: android.app.AlertDialog = builder.create()
        dlg.show()
    }

    private fun showPhotoCamera() {
        // The result comes back to onActivityResult under REQUEST_PHOTO.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO)
    }

    private fun showMediaLibrary() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to images.
        intent.type = "*/*"
        val mimetypes = arrayOf("image/*")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        startActivityForResult(intent, SELECT_FILE)
    }

    private fun showTrainerIntro() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // Adding to the back stack lets Back close the introduction and return to this dialog.
        transaction.addToBackStack(null)

        trainerIntro = TrainerIntroductionFragment()
        trainerIntro.show(transaction, "trainerIntro")
        // An empty handler, so dismissing the introduction leaves this screen as it is.
        trainerIntro.setOnDismiss { }
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists only once the dialog is created, so the full-screen size and
        // slide animation are applied here rather than in onCreate.
        val dialog = dialog
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    private fun openAppRating() {
        val manager = ReviewManagerFactory.create(requireActivity())
        val requestFlow: Task<ReviewInfo> = manager.requestReviewFlow()

        // The callback may run after the fragment has left its activity, where requireActivity
        // throws; the catch logs such exceptions instead of letting them escape.
        requestFlow.addOnCompleteListener { request ->
            try {
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                    flow.addOnCompleteListener {
                        Log.i("app rating", "In-app review returned.")
                        Log.i("app rating", request.isSuccessful.toString())
                    }

                    flow.addOnFailureListener { e ->
                        Log.i("app rating", "In-app review failed.")
                        Log.i("app rating", e.toString())
                    }

                } else {
                    // Logs that the review request failed; nothing is shown to the user.
                    Log.i("app rating", "no successful")
                }
            } catch (e: Exception) {
                Log.i("app rating", "Exception from openReview():", e)
            }
        }
    }

    companion object {
        /**
         * Builds the same arguments bundle as the secondary constructor, for callers that prefer a
         * factory.
         */
        @JvmStatic
        fun newInstance(viewAsTrainer: Boolean) =
            SettingsMenuFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("viewAsTrainer", viewAsTrainer)
                }
            }
    }
}
