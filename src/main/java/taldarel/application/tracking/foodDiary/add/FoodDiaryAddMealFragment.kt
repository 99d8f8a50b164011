/*
 * Shows a full-screen dialog for adding a meal to the food diary. It collects date, name and
 * description through a form, food items from a suggestion list, and an optional photo from the
 * camera or the media library. The fragment does not hold the meal data itself; it passes every
 * change to the view model it takes from TrackingCoordinator. The photo paths first check runtime
 * permissions, and the chosen URI reaches the view model through the TakePicture launcher or
 * onActivityResult. submitForm validates the form, reads each field by its tag, and calls the view
 * model to save while a saving overlay is shown.
 */
package taldarel.application.tracking.foodDiary.add

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentFoodDiaryAddMealBinding
import com.thejuki.kformmaster.helper.FormBuildHelper
import com.thejuki.kformmaster.helper.date
import com.thejuki.kformmaster.helper.form
import com.thejuki.kformmaster.helper.text
import com.thejuki.kformmaster.helper.textArea
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import taldarel.application.tracking.foodDiary.suggestion.FoodDiarySuggestionsAdapter
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.helpers.isFirstRequest
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.SavingOverlay
import pub.devrel.easypermissions.EasyPermissions

class FoodDiaryAddMealFragment: DialogFragment(), EasyPermissions.PermissionCallbacks {
    private  lateinit var binding: FragmentFoodDiaryAddMealBinding
    /**
     * Request code for the media library picker; onActivityResult only accepts results that carry
     * this code.
     */
    private val SELECT_FILE = 100
    /**
     * Each form element is registered with its enum ordinal as its tag (Date 0, Name 1,
     * Description 2), and submitForm maps the values back by the same ordinals.
     */
    private enum class Tag { Date, Name ,Description}
    private lateinit var formBuilder: FormBuildHelper
    private lateinit var mealImage: ImageView
    /**
     * Holds the content URI that the camera is writing to. showPhotoCamera sets it before
     * launching, so the takePicture callback can hand it to the view model.
     */
    private var imgFilePath: Uri? = null
    /**
     * Assigned in onCreate from TrackingCoordinator rather than built here, so the fragment reads
     * and writes that shared instance.
     */
    lateinit var viewModel: FoodDiaryAddMealViewModel
    private lateinit var suggestionsAdapter: FoodDiarySuggestionsAdapter
    private lateinit var foodItemsAdapter: FoodDiaryFoodItemsAdapter
    private lateinit var suggestionsListView: RecyclerView
    private lateinit var foodItemsListView: RecyclerView
    private lateinit var photoAddRemoveButton: Button
    lateinit var loadingSpinner: SavingOverlay

    /**
     * Registered when the fragment is constructed, because activity result launchers must be
     * registered before the fragment reaches STARTED. The contract writes the full image to the
     * URI passed to launch and only reports success or failure, which is why the URI kept in
     * imgFilePath is used.
     */
    val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        if (result) {
            // Image capture was successful, assign the captured image to the meal
            viewModel.setPhoto(imgFilePath)
        }
    }

    companion object {
        /**
         * Data binding adapter for an "imageUrl" attribute. A non-null URI is loaded and
         * center-cropped with Glide; null clears the view, so removing the photo also empties the
         * image.
         */
        @BindingAdapter("imageUrl")
        @JvmStatic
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
        fun newInstance(
        ): FoodDiaryAddMealFragment {
            // The fragment takes no parameters, so it gets an empty arguments bundle.
            return FoodDiaryAddMealFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog theme; onStart also stretches the window to match the
        // parent.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)

        viewModel = TrackingCoordinator.foodDiaryAddMealViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The form is built here, before the view is returned, because the form builder needs the
        // inflated recycler view to draw into.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_food_diary_add_meal, container, false)
        // With a lifecycle owner set, observable view model values bound in the layout update the
        // views automatically.
        binding.lifecycleOwner = this
        val view: RecyclerView = binding.root.findViewById(R.id.add_meal_form)
        setupForm(view)
        // Makes the dialog window resize when the keyboard opens, so lower form fields stay
        // reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is bound only here, after the view exists, so layout bindings stay empty
        // until this point.
        binding.viewModel = viewModel
        loadingSpinner = requireView().findViewById(R.id.savingOverlay)
        // The overlay stays hidden until submitForm shows it for the length of a save.
        loadingSpinner.visibility = View.INVISIBLE

        mealImage = requireView().findViewById(R.id.food_diary_meal_image)
        mealImage.clipToOutline = true
        photoAddRemoveButton = requireView().findViewById(R.id.food_diary_meal_add_photo)
        // One button both adds and removes the photo. Its action depends on whether the view model
        // currently holds a photo.
        photoAddRemoveButton.setOnClickListener {
            if (viewModel.photo.value == null) {
                chooseMediaDialog()
            } else {
                removeMealPhoto()
            }
        }

        suggestionsAdapter = FoodDiarySuggestionsAdapter()
        // Tapping a suggestion adds it to the meal in the view model, and the suggestion list is
        // then redrawn.
        suggestionsAdapter.didSelect = { suggestion ->
            viewModel.addFoodItem(suggestion)
            suggestionsAdapter.notifyDataSetChanged()
        }
        suggestionsListView = requireView().findViewById(R.id.add_meal_food_suggestions)
        suggestionsListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        suggestionsListView.adapter = suggestionsAdapter

        foodItemsAdapter = FoodDiaryFoodItemsAdapter()
        // Deleting a food item removes it from the view model, and the suggestion list is then
        // redrawn.
        foodItemsAdapter.didSelectDelete = { item ->
            viewModel.removeFoodItem(item)
            suggestionsAdapter.notifyDataSetChanged()
        }
        foodItemsListView = requireView().findViewById(R.id.add_meal_food_items)
        foodItemsListView.layoutManager = LinearLayoutManager(context)
        foodItemsListView.adapter = foodItemsAdapter

        val deleteButton: Button = requireView().findViewById(R.id.food_diary_meal_delete)
        // Hidden because this screen only creates new meals.
        deleteButton.visibility = View.GONE

        val searchButton: LinearLayout = requireView().findViewById(R.id.search)
        searchButton.setOnClickListener {
            // The search action is handled by whatever callback the view model exposes as
            // onSearch.
            viewModel.onSearch.invoke()
        }

        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // The save menu is inflated onto the same toolbar, and any menu item tap submits the form.
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.save_action)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            submitForm()
            return@setOnMenuItemClickListener true
        }
    }

    private fun setupForm(recycler: RecyclerView) {
        // Without a context the form is not built and formBuilder stays uninitialized.
        val context: Context = this.context ?: return
        formBuilder = form(context, recycler) {
            date(Tag.Date.ordinal) {
                title = "DATE/TIME"
                isRequired = true
                // The form reads and writes dates in this ISO-like pattern, and getValueAsString
                // in submitForm returns them in it. Users see the day/month/year 12-hour display
                // format instead.
                inputDateFormat = "yyyy-MM-dd'T'HH:mm'Z'"
                displayDateFormat = "dd/MM/yyyy h:mm a"
            }
            text(Tag.Name.ordinal) {
                title = "Meal Name"
                isRequired = true
                hint = "Required"
            }
            textArea(Tag.Description.ordinal) {
                title = "Description"
                hint = "Add notes"
                rows = 3
            }
        }
    }

    /**
     * Sets an error message on each failing element, so every empty required field is flagged at
     * once rather than only the first. It then returns the form's overall validity.
     */
    private fun validate(): Boolean {
        if (!formBuilder.isValidForm) {
            formBuilder.elements.forEach {
                if (it.isValid.not()) {
                    it.error = "This field is required."
                }
            }
        }
        return formBuilder.isValidForm
    }

    internal fun submitForm() {
        if (validate()) {
            // Defaults to the current time formatted by serverDateTime, in case no element carries
            // the Date tag.
            var date = serverDateTime(Date())
            var name = ""
            var description = ""

            // Values are picked by tag rather than by position, so reordering the form elements
            // does not mix up the fields.
            formBuilder.elements.forEach {
                when (it.tag) {
                    Tag.Date.ordinal -> date = it.getValueAsString()
                    Tag.Name.ordinal -> name = it.getValueAsString()
                    Tag.Description.ordinal -> description = it.getValueAsString()
                }
            }

            loadingSpinner.visibility = View.VISIBLE
            // The overlay is hidden in both branches of the result. On failure the error dialog's
            // retry runs submitForm again, which validates and reads the fields afresh before
            // saving.
            viewModel.saveFoodDiaryEntry(requireContext(), date, name, description) { result ->
                if (result.isSuccess) {
                    loadingSpinner.visibility = View.INVISIBLE
                    dismiss()
                }
                else {
                    loadingSpinner.visibility = View.INVISIBLE
                    ErrorDialog.displayError(requireActivity(), ErrorType.Saving) {
                        submitForm()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results from the media picker are handled. If the intent carries no
        // data, the URI is null and the view model's photo is cleared.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                val uri = data?.data

                viewModel.setPhoto(uri)
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // These codes match the requests made in chooseMediaDialog: 203 for the camera and 201 for
        // storage. Once access is granted, the flow the user chose continues.
        when (requestCode) {
            203 -> {
                // Request code for camera permission was accepted, continue with camera flow
                showPhotoCamera()
            }
            201 -> {
                // Request code for storage permission was accepted, continue with import flow
                showMediaLibrary()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    //remove the photo from the view model and the image view
    private fun  removeMealPhoto() {
        viewModel.setPhoto(null)

        Glide.with(mealImage.context).clear(mealImage)
    }
    private fun chooseMediaDialog() {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle("Add photo")
        val dialogItems = arrayOf<CharSequence>("Take Photo", "Choose from Library")
        // The index follows the order of dialogItems: 0 is "Take Photo" and 1 is "Choose from
        // Library".
        alertDialog.setItems(dialogItems) { _, which ->
            when (which) {
                //import photo
                1 -> {
                    // Either storage permission is enough to open the library, so a grant kept
                    // from an older Android version is also accepted.
                    if (EasyPermissions.hasPermissions(requireContext(), READ_EXTERNAL_STORAGE) || EasyPermissions.hasPermissions(requireContext(), READ_MEDIA_IMAGES)) {
                        showMediaLibrary()
                    }
                    else {
                        // From Android 13 (TIRAMISU), media access uses READ_MEDIA_IMAGES. Older
                        // versions use READ_EXTERNAL_STORAGE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // shouldShowRequestPermissionRationale is false both before the first
                            // request and after a permanent denial. isFirstRequest separates the
                            // two cases, so a request is made on the first attempt, and the user
                            // is sent to settings only when the system will no longer prompt.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), READ_MEDIA_IMAGES) || isFirstRequest(READ_MEDIA_IMAGES)) {
                                EasyPermissions.requestPermissions(this, "Storage access is required so that you can save photos and videos and share with your trainer.", 201, READ_MEDIA_IMAGES)
                            }
                            else {
                                val alertDialog = AlertDialog.Builder(getContext())
                                alertDialog.setTitle("Storage Permissions")
                                alertDialog.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                alertDialog.setPositiveButton("Open Settings") { dialog, which ->
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    // A "package:" URI with this app's package name opens this
                                    // app's own details page in system settings, where the
                                    // permission can be switched on by hand.
                                    intent.data = Uri.fromParts("package", requireContext().getPackageName(), null)
                                    startActivity(intent)
                                }
                                val alert = alertDialog.create()
                                alert.show()
                            }
                        }
                        else {
                            // if the read permission has been granted earlier, continue with the import flow
                            if (EasyPermissions.hasPermissions(requireContext(), READ_EXTERNAL_STORAGE)) {
                                showMediaLibrary()
                            } else {
                                // Show a rationale for needing the permission
                                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), READ_EXTERNAL_STORAGE) || isFirstRequest(READ_EXTERNAL_STORAGE)) {
                                    EasyPermissions.requestPermissions(this, "Storage access is required so that you can save photos and videos and share with your trainer.", 201, READ_EXTERNAL_STORAGE)
                                }
                                else {
                                    val alertDialog = AlertDialog.Builder(getContext())
                                    alertDialog.setTitle("Storage Permissions")
                                    alertDialog.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                    alertDialog.setPositiveButton("Open Settings") { dialog, which ->
                                        val intent = Intent()
                                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        intent.data = Uri.fromParts("package", requireContext().getPackageName(), null)
                                        startActivity(intent)
                                    }
                                    val alert = alertDialog.create()
                                    alert.show()
                                }
                            }
                        }
                    }
                }
                //take photo
                0 -> {
                    // if the camera permission has been granted earlier, continue with the use camera flow
                    if (EasyPermissions.hasPermissions(requireContext(), CAMERA)) {
                        showPhotoCamera()
                    } else {
                        // Show a rationale for needing the permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), CAMERA) || isFirstRequest(CAMERA)) {
                            // Uses the same flow as storage. If the user accepts, the request with
                            // code 203 returns through onPermissionsGranted to showPhotoCamera.
                            EasyPermissions.requestPermissions(this, "Camera access is required so that you can capture photos & videos to share with your trainer.", 203, CAMERA)
                        }
                        else {
                            val alertDialog = AlertDialog.Builder(getContext())
                            alertDialog.setTitle("Camera Permissions")
                            alertDialog.setMessage("Camera access is required so that you can capture photos & videos to share with your trainer.")
                            alertDialog.setPositiveButton("Open Settings") { dialog, which ->
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.data = Uri.fromParts("package", requireContext().getPackageName(), null)
                                startActivity(intent)
                            }
                            val alert = alertDialog.create()
                            alert.show()
                        }
                    }
                }
            }
        }
        alertDialog.setCancelable(true)
        // The empty listener means Cancel only closes the dialog.
        alertDialog.setNeutralButton("Cancel") { _dialog, _which -> }
        val alert = alertDialog.create()
        alert.show()
    }

    private fun showPhotoCamera() {
        try {
            // The URI is created first because the camera writes straight into it. If
            // createTempFile throws, no launch happens and a general error is shown instead.
            val photoURI = createImageFile()

            imgFilePath = photoURI

            takePicture.launch(photoURI)
        }
        catch (ex: IOException) {
            // Error occurred while creating the File
            println(ex.localizedMessage)
            ErrorDialog.displayError(requireActivity(), ErrorType.General)
        }
    }

    private fun showMediaLibrary() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // The wildcard type together with EXTRA_MIME_TYPES limits the picker to images and videos.
        // The choice comes back through onActivityResult under SELECT_FILE.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        startActivityForResult(intent, SELECT_FILE)
    }

    @Throws(IOException::class)
    private fun createImageFile(): Uri {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The timestamp is formatted as yyyyMMdd_HHmmss. createTempFile then adds its own unique
        // part between this prefix and ".jpg", so two photos taken in the same second still get
        // separate files.
        val imageFileName = "JPEG_" + timeStamp + "_"
        // Uses the app-specific external pictures directory, which this app can write to without a
        // storage permission.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)

        val packageName = requireContext().packageName
        // The authority is "<package name>.fileprovider". It must match a FileProvider declared in
        // the app manifest, or getUriForFile throws.
        val authority = String.format("%s.fileprovider", packageName)
        // A content URI lets the camera app write to the file through the provider instead of
        // being given a file path.
        val uri = FileProvider.getUriForFile(requireContext(), authority, image)

        return uri
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. Setting MATCH_PARENT for both
        // dimensions makes the dialog cover the whole screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
