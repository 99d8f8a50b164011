/*
 * Shows a full-screen dialog for editing a food diary meal held by the shared view model from
 * TrackingCoordinator. onCreate seeds the view model's food items and suggestion search from the
 * entry, onCreateView builds the date, name and description form, and onActivityCreated wires the
 * photo button, the suggestion and food item lists, delete, search and the save toolbar action.
 * Saving validates the form, reads each field by its tag and passes the values to the view model.
 * A photo comes from the camera through the TakePicture contract or from a content picker, each
 * gated by a runtime permission through EasyPermissions, and every path ends in
 * viewModel.setPhoto.
 */
package taldarel.application.tracking.foodDiary.edit

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel
import taldarel.application.tracking.foodDiary.add.FoodDiaryFoodItemViewModel
import taldarel.application.tracking.foodDiary.add.FoodDiaryFoodItemsAdapter
import taldarel.application.tracking.foodDiary.suggestion.FoodDiarySuggestionsAdapter
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.helpers.isFirstRequest
import taldarel.shared.helpers.serverDateTime
import taldarel.shared.helpers.strServerDateTime
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.SavingOverlay
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class FoodDiaryEditMealFragment : DialogFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Ordinals serve as the form element tags in setupForm and are matched again in submitForm, so
     * both sides stay consistent as long as they go through this enum.
     */
    private enum class Tag { Date, Name, Description }

    /**
     * Request code passed to startActivityForResult in showMediaLibrary and checked in
     * onActivityResult.
     */
    private val SELECT_FILE: Int = 100

    /**
     * Assigned in onCreate from TrackingCoordinator, so every later callback works on that shared
     * instance rather than one owned by this fragment.
     */
    internal lateinit var viewModel: FoodDiaryAddMealViewModel
    private lateinit var binding: FragmentFoodDiaryAddMealBinding

    private lateinit var formBuilder: FormBuildHelper

    private lateinit var suggestionsAdapter : FoodDiarySuggestionsAdapter
    private lateinit var suggestionsListView: RecyclerView

    private lateinit var foodItemsAdapter : FoodDiaryFoodItemsAdapter
    private lateinit var foodItemsListView: RecyclerView

    private lateinit var mealImage: ImageView
    private lateinit var photoAddRemoveButton: Button
    private var deleteButton: Button? = null
    lateinit var loadingSpinner: SavingOverlay

    /**
     * Content Uri of the file created for a camera shot. It is set before takePicture is launched
     * and read in its callback, because the TakePicture result carries only a success flag.
     */
    private var imgFilePath: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)

        viewModel = TrackingCoordinator.foodDiaryAddMealViewModel

        // If there is no entry or its food_items is null, an empty list is passed, so the view
        // model always receives a list.
        val foodItems = viewModel.entry?.food_items?.map { FoodDiaryFoodItemViewModel(it) } ?: emptyList()
        viewModel.setFoodItems(foodItems)

        // Suggestions are searched with the entry's description, or with an empty string when
        // there is none.
        viewModel.searchForSuggestions(viewModel.entry?.description ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_food_diary_add_meal, container, false)
        // Lets the bound layout expressions observe lifecycle-aware data from the view model,
        // which is attached in onActivityCreated.
        binding.lifecycleOwner = this

        // Setup the form
        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.add_meal_form)
        setupForm(recyclerView)

        // Resizes the dialog window when the keyboard opens, so the form fields stay reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is bound here, once the view exists, rather than in onCreateView.
        binding.viewModel = viewModel

        loadingSpinner = requireView().findViewById(R.id.savingOverlay)
        // The overlay stays hidden until submitForm or deleteEntry starts a request.
        loadingSpinner.visibility = View.INVISIBLE

        // Setup the Add Photo button/view
        mealImage = requireView().findViewById(R.id.food_diary_meal_image)
        // Makes the image draw within the view's outline, so a shaped background also clips the
        // photo.
        mealImage.clipToOutline = true

        photoAddRemoveButton = requireView().findViewById(R.id.food_diary_meal_add_photo)
        // One button toggles its role: with no photo it opens the source chooser, and with a photo
        // it removes it.
        photoAddRemoveButton.setOnClickListener {
            if (viewModel.photo.value == null) {
                chooseMediaDialog()
            } else {
                removeMealPhoto()
            }
        }

        // Setup the Suggestions Recycler View
        suggestionsAdapter = FoodDiarySuggestionsAdapter()
        // Picking a suggestion adds it to the view model's food items and redraws the suggestions
        // row.
        suggestionsAdapter.didSelect = { item ->
            viewModel.addFoodItem(item)
            suggestionsAdapter.notifyDataSetChanged()
        }
        suggestionsListView = requireView().findViewById(R.id.add_meal_food_suggestions)
        suggestionsListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        suggestionsListView.adapter = suggestionsAdapter

        // Setup the Selected Food Items Recycler View
        foodItemsAdapter = FoodDiaryFoodItemsAdapter()
        // Deleting a selected item removes it from the view model and redraws the suggestions row.
        foodItemsAdapter.didSelectDelete = { item ->
            viewModel.removeFoodItem(item)
            suggestionsAdapter.notifyDataSetChanged()
        }

        foodItemsListView = requireView().findViewById(R.id.add_meal_food_items)
        foodItemsListView.layoutManager = LinearLayoutManager(context)
        foodItemsListView.adapter = foodItemsAdapter
        foodItemsAdapter.notifyDataSetChanged()

        val uri = viewModel.entry?.photo_url
        // An existing photo URL is parsed into a Uri for display; a null or empty URL leaves the
        // photo unset. The !! relies on the check just above.
        if (!uri.isNullOrEmpty()) {
            viewModel.setPhoto(Uri.parse(viewModel.entry!!.photo_url))
        }

        // Setup the delete button
        requireView().findViewById<Button>(R.id.food_diary_meal_delete).setOnClickListener {
            // Show a modal - are you sure?
            val builder = AlertDialog.Builder(context)
            // Confirmation step: only the Delete button calls deleteEntry, and Cancel closes the
            // dialog with no action.
            builder.setTitle("Delete Meal?")
            builder.setMessage("This will permanently remove the selected food diary meal.")
            builder.setPositiveButton("Delete") { _, _ -> deleteEntry() }
            builder.setNeutralButton("Cancel") { _, _ -> }
            val dialog = builder.create()
            dialog.show()
        }

        requireView().findViewById<LinearLayout>(R.id.search).setOnClickListener {
            // The search row only invokes the view model's onSearch callback; whatever that
            // callback does is set by its owner.
            viewModel.onSearch.invoke()
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The navigation icon closes the dialog without saving.
            dismiss()
        }

        // Every menu item click submits, because the listener does not check the item id;
        // returning true marks the click as handled.
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.save_action)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            submitForm()
            true
        }
    }

    private fun setupForm(recycler: RecyclerView) {
        // Without an attached context the form is not built.
        val ctx = context ?: return

        formBuilder = form(context = ctx, recyclerView = recycler) {
            // The date is required and pre-filled by converting the entry's date with
            // strServerDateTime.
            date(Tag.Date.ordinal) {
                title = "Date"
                required = true
                dateValue = strServerDateTime(viewModel.entry?.date)
            }
            // Name is required, and Description is optional, so only the first two can fail
            // validation as empty.
            text(Tag.Name.ordinal) {
                title = "Name"
                required = true
                value = viewModel.entry?.name
            }
            textArea(Tag.Description.ordinal) {
                title = "Description"
                value = viewModel.entry?.description
            }
        }
    }

    /**
     * When the form is invalid, each invalid element gets the required-field message, and the
     * form's validity is read again as the result.
     */
    private fun validate(): Boolean {
        val form = formBuilder
        if (!form.isValidForm)
            form.elements.forEach {
                if (!it.isValid) it.error = "This field is required."
            }

        return form.isValidForm
    }

    internal fun submitForm() {
        if (!validate())
            return

        // Defaults are the current time formatted with serverDateTime and empty strings. The loop
        // below overwrites each one whose tag it finds, so the new-date default only applies if no
        // date element is present.
        var date = serverDateTime(Date())
        var title = ""
        var desc = ""

        formBuilder.elements.forEach {
            when (it.tag) {
                Tag.Date.ordinal -> date = it.valueAsString
                Tag.Name.ordinal -> title = it.valueAsString
                Tag.Description.ordinal -> desc = it.valueAsString
            }
        }

        loadingSpinner.visibility = View.VISIBLE

        // Both outcomes hide the overlay. On success the dialog closes, and on failure the error
        // dialog's retry action calls submitForm again, which validates and rereads the form from
        // scratch.
        viewModel.saveFoodDiaryEntry(requireContext(), date, title, desc) { result ->
            if (result.isSuccess) {
                loadingSpinner.visibility = View.INVISIBLE
                dismiss()
            } else {
                loadingSpinner.visibility = View.INVISIBLE
                ErrorDialog.displayError(requireActivity(), ErrorType.Saving) {
                    submitForm()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for SELECT_FILE is handled. A missing data Uri reaches setPhoto
        // as null.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
            val path = data?.data

            viewModel.setPhoto(path)
        }
    }

    /**
     * EasyPermissions turns the raw result into calls to onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // PERMISSIONS EASYPERMISSIONS METHODS
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // 201 is the code chooseMediaDialog uses for storage requests and 203 the one for camera,
        // so a grant resumes the action that asked for it.
        when (requestCode) {
            201 -> {
                showMediaLibrary()
            }
            203 -> {
                showPhotoCamera()
            }
        }
    }

    /**
     * A denial takes no action, so the chooser simply ends.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    private fun chooseMediaDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Edit Profile Image")
        val items = arrayOf("Take Photo", "Choose from Library")
        // The which index follows the items array: 0 is Take Photo and 1 is Choose from Library.
        builder.setItems(items, DialogInterface.OnClickListener { _, which ->
            when (which) {
                0 -> {
                    // The permission is requested in-app when a rationale should be shown or
                    // isFirstRequest returns true for it. Otherwise the user is sent to this app's
                    // settings screen, where the permission can only be granted by hand.
                    if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
                        // Request Permission Camera
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA) || isFirstRequest(Manifest.permission.CAMERA)) {
                            EasyPermissions.requestPermissions(
                                this,
                                "Camera access is required so that you can capture photos & videos to share with your trainer.",
                                203, Manifest.permission.CAMERA)
                        } else {
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle("Camera Permissions")
                            builder.setMessage("Camera access is required so that you can capture photos & videos to share with your trainer.")
                            builder.setPositiveButton("Open Settings") { _, _ ->
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // A package: Uri with this app's package name makes
                                // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details
                                // page.
                                val uri = Uri.fromParts("package", requireContext().packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                            val dialog = builder.create()
                            dialog.show()
                        }
                    } else {
                        // With camera permission already held, capture starts at once.
                        showPhotoCamera()
                    }
                }
                1 -> {
                    // The permission flow runs only when neither storage permission is held.
                    // Holding either one opens the library directly through the outer else.
                    if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) && !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_MEDIA_IMAGES)) {
                        // Request Permission Storage
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On Android 13 and later, READ_MEDIA_IMAGES is requested instead of
                            // READ_EXTERNAL_STORAGE, using the same rationale-or-settings pattern
                            // as the camera branch.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) || isFirstRequest(Manifest.permission.READ_MEDIA_IMAGES)) {
                                EasyPermissions.requestPermissions(
                                    this,
                                    "Storage access is required so that you can save photos and videos and share with your trainer.",
                                    201, Manifest.permission.READ_MEDIA_IMAGES)
                            } else {
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle("Storage Permissions")
                                builder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                builder.setPositiveButton("Open Settings") { _, _ ->
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                }
                                val dialog = builder.create()
                                dialog.show()
                            }
                        } else if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showMediaLibrary()
                        } else {
                            // Below Android 13, READ_EXTERNAL_STORAGE goes through the same
                            // rationale-or-settings choice under request code 201.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) || isFirstRequest(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                EasyPermissions.requestPermissions(
                                    this,
                                    "Storage access is required so that you can save photos and videos and share with your trainer.",
                                    201, Manifest.permission.READ_EXTERNAL_STORAGE)
                            } else {
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle("Storage Permissions")
                                builder.setMessage("Storage access is required so that you can save photos and videos and share with your trainer.")
                                builder.setPositiveButton("Open Settings") { _, _ ->
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                }
                                val dialog = builder.create()
                                dialog.show()
                            }
                        }
                    } else {
                        showMediaLibrary()
                    }
                }
            }
        })
        // Tapping outside or pressing back dismisses the chooser without picking a source.
        builder.setCancelable(true)
        builder.setNeutralButton("Cancel") { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    private fun showPhotoCamera() {
        // If creating the image file throws IOException, the message is printed and a general
        // error dialog is shown instead of launching the camera.
        try {
            val uri = createImageFile()
            imgFilePath = uri

            takePicture.launch(uri)
        } catch (ex: IOException) {
            println(ex.localizedMessage)
            ErrorDialog.displayError(requireActivity(), ErrorType.General)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. A failed or cancelled capture leaves the current photo
     * unchanged.
     */
    val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        if (isSuccess) {
            viewModel.setPhoto(imgFilePath)
        }
    }

    private fun showMediaLibrary() {
        // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to images and videos,
        // and the chosen Uri returns through onActivityResult under SELECT_FILE.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"

        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        startActivityForResult(intent, SELECT_FILE)
    }

    @Throws(IOException::class)
    private fun createImageFile() : Uri {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)

        // The authority is the package name plus ".fileprovider". It has to match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        val imageUrl: Uri = FileProvider.getUriForFile(requireContext(), String.format("%s.fileprovider", requireContext().packageName), image)

        return imageUrl
    }

    private fun removeMealPhoto() {
        // Update Image
        viewModel.setPhoto(null)
        val context: Context = mealImage.context
        val glide = Glide.with(context)
        glide.clear(mealImage)
    }

    /**
     * Follows the same overlay and retry pattern as submitForm, with retry calling deleteEntry
     * again.
     */
    internal fun deleteEntry() {
        loadingSpinner.visibility = View.VISIBLE

        viewModel.deleteFoodDiaryEntry() { result ->
            if (result.isSuccess) {
                loadingSpinner.visibility = View.INVISIBLE
                dismiss()
            } else {
                loadingSpinner.visibility = View.INVISIBLE
                ErrorDialog.displayError(requireActivity(), ErrorType.Delete) {
                    deleteEntry()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart because the dialog window exists by then; it fills the screen and uses
        // the slide animation style.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    companion object {
        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(view: ImageView, url: Uri?) {
            // Binding adapter for imageUrl: a Uri is loaded center-cropped into the view, and null
            // clears the view instead, so a removed photo leaves no stale image.
            url?.let {
                Glide.with(view.context)
                    .load(url)
                    .transform(CenterCrop())
                    .into(view)
            } ?: Glide.with(view.context).clear(view)
        }

        @JvmStatic
        fun newInstance() : FoodDiaryEditMealFragment {
            // The arguments bundle is empty, because the entry being edited is read from
            // TrackingCoordinator's view model in onCreate.
            val fragment = FoodDiaryEditMealFragment()
            val args = Bundle()

            fragment.arguments = args

            return fragment
        }
    }
}
