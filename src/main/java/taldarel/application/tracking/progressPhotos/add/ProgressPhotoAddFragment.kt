/*
 * Shows a full-screen dialog where the user picks a recorded date, an optional caption and a
 * photo, then hands them to the view model to save. The photo comes either from the camera, which
 * writes into a temporary file shared through a FileProvider, or from a content picker. Both
 * sources end in viewModel.setPhoto. Permission checks go through EasyPermissions, whose grant
 * callback uses the request code to resume the source the user chose. Saving shows an overlay,
 * dismisses the dialog on success, and on failure opens an error dialog whose retry runs
 * submitForm again.
 */
package taldarel.application.tracking.progressPhotos.add

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentProgressPhotoAddBinding
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.helper.date
import com.thejuki.kformmaster.helper.form
import com.thejuki.kformmaster.helper.header
import com.thejuki.kformmaster.helper.text
import okhttp3.MultipartBody
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.helpers.isFirstRequest
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.SavingOverlay
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements PermissionCallbacks so that EasyPermissions can report grants back here;
 * onRequestPermissionsResult forwards the system result to it.
 */
class ProgressPhotoAddFragment : DialogFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * The ordinals of these entries serve as form element tags: setupForm creates elements with
     * Date.ordinal (0) and Caption.ordinal (1), and submitForm matches on the same values.
     * Reordering the entries changes both sides together.
     */
    private enum class Tag {
        Date,
        Caption,
        Photo
    }

    /**
     * Assigned from TrackingCoordinator in onCreate; because it is lateinit, any read before that
     * throws.
     */
    private lateinit var viewModel: ProgressPhotoAddViewModel
    private lateinit var binding: FragmentProgressPhotoAddBinding
    var photo: MultipartBody.Part? = null

    /**
     * Assigned in setupForm only when context is non-null; validate and submitForm assume it has
     * been set.
     */
    private lateinit var formBuilder: FormBuildHelper

    /**
     * Assigned in onActivityCreated, and made visible only while a save is in flight.
     */
    lateinit var loadingSpinner: SavingOverlay

    private lateinit var progressImage: ImageView
    private lateinit var photoAddRemoveButton: Button

    /**
     * Request code for the content picker started in showMediaLibrary; onActivityResult accepts
     * only results that carry it.
     */
    private val SELECT_FILE = 100
    /**
     * Keeps the FileProvider Uri handed to the camera, because the takePicture callback receives
     * only a success flag and must know which Uri to store.
     */
    private var imgFilePath: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen dialog theme must be set here, before the dialog is created.
        this.setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        viewModel = TrackingCoordinator.progressPhotoAddViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_progress_photo_add, container, false)
        binding.lifecycleOwner = this
        setupForm(binding.recyclerView)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the form fields can still
        // be reached.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    /**
     * Views are looked up here rather than during inflation because requireView() only succeeds
     * after onCreateView has returned the root.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        loadingSpinner = requireView().findViewById(R.id.loadingOverlay)
        loadingSpinner.visibility = View.INVISIBLE

        progressImage = requireView().findViewById(R.id.progress_photo_image)
        progressImage.clipToOutline = true
        photoAddRemoveButton = requireView().findViewById(R.id.progress_photo_add_photo)

        // One button toggles: with no photo in the view model it opens the source chooser,
        // otherwise it removes the photo.
        photoAddRemoveButton.setOnClickListener {
            if (viewModel.photo.value == null) {
                chooseMediaDialog()
            } else removePhoto()
        }

        // Close the dialog
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
        }

        // Save progress photo
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.save_action)
        // The save menu item runs submitForm; returning true marks the click as handled.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            submitForm()
            return@setOnMenuItemClickListener true
        }
    }

    private fun setupForm(recycler: RecyclerView) {
        context?.let {
            formBuilder = form(it, recycler) {
                header { title = "Recorded Date" }
                // Defaults to the current date and is marked required, so validate flags it only
                // if it ends up without a value.
                date(ProgressPhotoAddFragment.Tag.Date.ordinal) {
                    dateValue = Date()
                    required = true
                }
                header { title = "Caption" }
                // Not marked required, so an empty caption passes validation and is submitted as
                // its string value.
                text(ProgressPhotoAddFragment.Tag.Caption.ordinal) {
                    title = "Shareable Caption"
                }
            }
        }
    }

    /**
     * Gives every invalid element the same required-field message, then returns the form's
     * validity, so a false result leaves the messages visible to the user.
     */
    private fun validate(): Boolean {
        if (!formBuilder.isValidForm) {
            val invalidElement = formBuilder.elements.filter { !it.isValid }

            invalidElement.forEach {
                it.error = "This field is required."
            }

        }
        return formBuilder.isValidForm
    }

    private fun submitForm() {
        if (validate()) {
            // Fallback value formatted by serverDateTime; if the date element is found, its
            // valueAsString replaces it.
            var date = serverDateTime(Date())
            var caption = ""
            // Only elements whose tag equals one of the two ordinals are read; every other element
            // is skipped by the when.
            formBuilder.elements.forEach { element ->
                when (element.tag) {
                    ProgressPhotoAddFragment.Tag.Date.ordinal -> {
                        date = element.valueAsString
                    }
                    ProgressPhotoAddFragment.Tag.Caption.ordinal -> {
                        caption = element.valueAsString
                    }
                }
            }

            // Shown before the asynchronous save and hidden again in both branches of the
            // callback.
            loadingSpinner.visibility = View.VISIBLE
            viewModel.saveProgressPhoto(requireContext(), caption, date) { result ->
                if (result.isSuccess) {
                    loadingSpinner.visibility = View.INVISIBLE
                    dismiss()
                } else {
                    loadingSpinner.visibility = View.INVISIBLE
                    // Retry calls submitForm again, which re-validates and re-reads the form, so
                    // edits made since the failure are included.
                    ErrorDialog.displayError(requireActivity(), ErrorType.Saving) { submitForm() }
                }
            }
        }
    }

    /**
     * setPhoto is reached only for SELECT_FILE results with RESULT_OK; data?.data passes null when
     * no Intent comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                viewModel.setPhoto(data?.data)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

        // 203 is the code used for the camera request in chooseMediaDialog, and 201 the code for
        // the storage or media request on both SDK branches, so a grant resumes the action the
        // user picked.
        when (requestCode) {
            // Camera request
            203 -> {
                showPhotoCamera()
            }
            // Media library request
            201 -> {
                showMediaLibrary()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * Clears the photo in the view model and also clears Glide's image from progressImage.
     */
    private fun removePhoto() {
        viewModel.setPhoto(null)

        val manager = Glide.with(progressImage.context)
        manager.clear(progressImage)
    }

    private fun chooseMediaDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Add photo")
        // Index 0 is the camera and index 1 the library, matching the order of this array.
        builder.setItems(arrayOf<CharSequence>("Take Photo", "Choose from Library")) { dialog, which ->
            when (which) {
                0 -> {
                    // If camera permission is missing, it is requested when the system would show
                    // a rationale or isFirstRequest reports a first ask; otherwise the user is
                    // sent to the app's settings page, where the permission can be turned on.
                    if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA) || isFirstRequest(Manifest.permission.CAMERA)) {
                            EasyPermissions.requestPermissions(
                                this,
                                "Camera access is required so that you can capture photos & videos to share with your trainer.",
                                203,
                                Manifest.permission.CAMERA
                            )
                        } else {
                            val permissionBuilder = AlertDialog.Builder(context)
                            permissionBuilder.setTitle("Camera Permissions")
                            permissionBuilder.setMessage("Camera access is required so that you can capture photos & videos to share with your trainer.")

                            permissionBuilder.setPositiveButton("Open Settings") { permDialog, which ->
                                val i = Intent()
                                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                i.data = Uri.fromParts("package", requireContext().packageName, null)
                                startActivity(i)
                            }

                            val permissionDialog: AlertDialog = permissionBuilder.create()
                            permissionDialog.show()
                        }
                    } else {
                        showPhotoCamera()
                    }
                }
                1 -> {
                    // The library opens directly when either READ_EXTERNAL_STORAGE or
                    // READ_MEDIA_IMAGES is granted; only when both are missing does the code
                    // branch on SDK level.
                    if (!EasyPermissions.hasPermissions(
                            requireContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) && !EasyPermissions.hasPermissions(
                            requireContext(),
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    ) {
                        // Android 13 (TIRAMISU) and above ask for READ_MEDIA_IMAGES; lower
                        // versions ask for READ_EXTERNAL_STORAGE in the else branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    requireActivity(),
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) || isFirstRequest(Manifest.permission.READ_MEDIA_IMAGES)
                            ) {
                                EasyPermissions.requestPermissions(
                                    this,
                                    "Storage access is required so that you can save photos and videos and share with your trainer.",
                                    201,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                )
                            } else {
                                val permissionBuilder = AlertDialog.Builder(context)
                                permissionBuilder.setTitle("Storage Permissions")
                                permissionBuilder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")

                                permissionBuilder.setPositiveButton("Open Settings") { permDialog, which ->
                                    val i = Intent()
                                    i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    i.data = Uri.fromParts("package", requireContext().packageName, null)
                                    startActivity(i)
                                }

                                val permissionDialog: AlertDialog = permissionBuilder.create()
                                permissionDialog.show()
                            }
                        } else {
                            if (!EasyPermissions.hasPermissions(
                                    requireContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                            ) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) || isFirstRequest(Manifest.permission.READ_EXTERNAL_STORAGE)
                                ) {
                                    EasyPermissions.requestPermissions(
                                        this,
                                        "Storage access is required so that you can save photos and videos and share with your trainer.",
                                        201,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    )
                                } else {
                                    val permissionBuilder = AlertDialog.Builder(context)
                                    permissionBuilder.setTitle("Storage Permissions")
                                    permissionBuilder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")

                                    permissionBuilder.setPositiveButton("Open Settings") { permDialog, which ->
                                        val i = Intent()
                                        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        i.data = Uri.fromParts("package", requireContext().packageName, null)
                                        startActivity(i)
                                    }

                                    val permissionDialog: AlertDialog = permissionBuilder.create()
                                    permissionDialog.show()
                                }
                            } else {
                                showMediaLibrary()
                            }
                        }
                    } else {
                        showMediaLibrary()
                    }
                }
                else -> {
                }
            }
        }
        builder.setCancelable(true)
        // The handler is empty because AlertDialog buttons dismiss the dialog on their own.
        builder.setNeutralButton("Cancel") { dialogInterface, i ->

        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun showPhotoCamera() {
        // imgFilePath is stored before launch so the result callback can read it; an IOException
        // from createImageFile shows a general error and the camera never starts.
        try {
            val uri = createImageFile()
            imgFilePath = uri
            takePicture.launch(uri)
        } catch (e: IOException) {
            println(e.localizedMessage)
            ErrorDialog.displayError(requireActivity(), ErrorType.General)
        }
    }

    private fun showMediaLibrary() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val mimeTypes = arrayOf("image/*", "video/*")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        startActivityForResult(intent, SELECT_FILE)
    }

    private fun createImageFile(): Uri {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imgFileName = "JPEG_" + timeStamp + "_"
        // This is the app-specific external pictures directory; if it is null, File.createTempFile
        // falls back to the default temporary directory.
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imgFile = File.createTempFile(
            imgFileName, /* prefix*/
            ".jpg", /* suffix*/
            storageDir /* directory*/
        )

        // FileProvider authority of the form <packageName>.fileprovider; getUriForFile throws if
        // no provider with this authority covers the file's directory.
        val path = String.format("%s.fileprovider", requireContext().packageName)
        return FileProvider.getUriForFile(requireContext(), path, imgFile)
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires. On cancel or failure the current photo
     * is left unchanged.
     */
    val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        if (isSuccess) {
            viewModel.setPhoto(imgFilePath)
        }
    }


    override fun onStart() {
        super.onStart()
        // Setting the layout on each start makes the dialog window fill the screen, and it slides
        // in with the AppTheme_Slide animation.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }


    companion object {
        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(view: ImageView, url: Uri?) {
            if (url != null) {
                Glide.with(view.context)
                    .load(url)
                    .transform(CenterCrop())
                    .into(view)
            } else {
                Glide.with(view.context).clear(view)
            }
        }

        @JvmStatic
        fun newInstance(): ProgressPhotoAddFragment {
            val fragment = ProgressPhotoAddFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
