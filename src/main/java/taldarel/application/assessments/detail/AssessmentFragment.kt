/*
 * Shows an assessment's web form in a WebView, either as a full-screen dialog when modal or as a
 * page under the activity's action bar, and lets the user switch between the item's record sheets.
 * onCreate takes the view model from the coordinator and copies its record sheets, then
 * onActivityCreated binds the buttons and loads the item's URL with a bearer token header. Save
 * and sheet changes reach the page by evaluating PTD.appAPI calls, and the page answers through
 * JSObject, registered as "androidApp". A "sheetSaved" message runs formSaved, which replaces the
 * sheet list and resets the selection, and "recordVideo" passes ids on to the view model.
 */
package taldarel.application.assessments.detail

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.transition.platform.MaterialSharedAxis
import com.google.gson.Gson
import com.taldarel.ptd.R

import taldarel.App
import taldarel.coordinators.AssessmentsCoordinator
import taldarel.model.RecordSheet
import taldarel.model.WebviewAssessmentResponse
import taldarel.shared.ui.LoadingOverlay
import taldarel.store.JWTToken

/**
 * A simple [Fragment] subclass.
 * Use the [AssessmentFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class AssessmentFragment(val modal: Boolean = false) : DialogFragment() {

    private lateinit var loadingSpinner: LoadingOverlay

    private lateinit var webview: WebView
    private lateinit var viewModel: AssessmentViewModel

    /**
     * Starts empty and is replaced in onCreate from the view model and again in formSaved with the
     * list the page sends back.
     */
    private var sheets : List<RecordSheet> = listOf()
    /**
     * The setter writes dateSelect, so it may only be assigned after dateSelect is bound; an
     * out-of-range index is still stored but leaves the label unchanged.
     */
    private var selectedSheet : Int = 0
        set(value) {
            field = value
            if (value !in sheets.indices) return
            val datedString = sheets[value].dated_string
            // Falls back from dated_string to name to an empty string, whereas the dialog list in
            // displayDateSelect prefers name first.
            dateSelect.text = if (datedString != null) datedString else sheets[value].name ?: ""
        }

    private lateinit var instructions: ImageButton
    private lateinit var attachments : ImageButton
    /**
     * Holds the dialog's pending choice so that Cancel leaves selectedSheet untouched; only OK
     * copies it across.
     */
    private var selectedSheetDialogHolder: Int = 0
    private lateinit var dateSelect: Button
    private lateinit var save : Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = AssessmentsCoordinator.getAssessmentViewModel()
        sheets = viewModel.item.record_sheets

        if (modal) {
            setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        }

        // The forward X axis is used for enter and exit, the backward one for reenter and return.
        val forward = MaterialSharedAxis(MaterialSharedAxis.X, true)
        val backward = MaterialSharedAxis(MaterialSharedAxis.X, false)

        enterTransition = forward
        exitTransition = forward
        reenterTransition = backward
        returnTransition = backward
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_assessment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (modal) {
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
            requireView().findViewById<Toolbar>(R.id.toolbar).title = viewModel.item.name
            requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                dismiss()
            }
            requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { menuItem ->
                true
            }
        } else {
            (activity as AppCompatActivity).supportActionBar?.title = viewModel.item.name
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.show()
            // Needed so that the home arrow press reaches onOptionsItemSelected in the non-modal
            // layout.
            setHasOptionsMenu(true)
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
        }


        loadingSpinner = requireView().findViewById<LoadingOverlay>(R.id.loadingOverlay)

        dateSelect = requireView().findViewById<Button>(R.id.assessment_date_select)
        instructions = requireView().findViewById<ImageButton>(R.id.assessment_instructions)
        attachments = requireView().findViewById<ImageButton>(R.id.assessment_attachments)
        dateSelect.setOnClickListener {
            displayDateSelect()
        }
        instructions.setOnClickListener {
            viewModel.didSelectInstructions.invoke()
        }
        attachments.setOnClickListener {
            viewModel.didSelectAttachments.invoke()
        }

        save = requireView().findViewById<Button>(R.id.form_save)
        // Stays hidden until onPageFinished, so Save cannot be pressed before the page's script is
        // loaded.
        save.visibility = View.GONE
        save.setOnClickListener {
            // The button stays disabled and the spinner shown until the page posts "sheetSaved"
            // and formSaved undoes both; the evaluateJavascript result is only logged.
            save.isEnabled = false
            loadingSpinner.visibility = View.VISIBLE
            webview.evaluateJavascript("PTD.appAPI.saveRecordSheet()") {
                Log.i("Assessment", it)
            }
        }

        // Picks the last sheet, so with three sheets the index is 2; with no sheets it becomes -1
        // and the label is not set.
        selectedSheet = sheets.size - 1

        val jsObject = JSObject(this)
        val url = viewModel.item.url

        // Assigned after the Save listener is attached, which is fine because the listener only
        // reads webview when clicked.
        webview = requireView().findViewById<WebView>(R.id.assessment_webview)

        webview.webViewClient = object : WebViewClient() {

            // Reveals the page, hides the spinner and shows Save once loading completes.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                view.visibility = View.VISIBLE
                loadingSpinner.visibility = View.INVISIBLE
                save.visibility = View.VISIBLE
            }

            // Load errors are only logged, so the spinner and hidden WebView remain as they are.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e("PTD error", error.toString())
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.e("PTD http error", errorResponse.reasonPhrase)
            }
        }

        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        // Exposes jsObject to page scripts as androidApp; only its @JavascriptInterface methods
        // can be called from JavaScript.
        webview.addJavascriptInterface(jsObject, "androidApp")
        webview.visibility = View.INVISIBLE
        loadingSpinner.visibility = View.VISIBLE

        // The bearer token goes as an extra header on this initial load request.
        val token = "Bearer " + JWTToken(App.appContext).token
        val headers = mapOf("Authorization" to token)

        webview.loadUrl(url, headers)


    }

    /**
     * The home arrow goes back through the activity; any other item is left to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle presses on the action bar menu items
        var response = false
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                response = true
            }
            else -> response = super.onOptionsItemSelected(item)
        }
        return response
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment AssessmentFragment.
         */
        @JvmStatic
        fun newInstance() =
                AssessmentFragment().apply {
                    // Creates a non-modal instance, since modal keeps its default of false.
                    arguments = Bundle()
                }
    }

    private fun displayDateSelect() {
        val builder = AlertDialog.Builder(requireContext())

        // Labels each entry by name, falling back to dated_string.
        val items = sheets.map { sheet ->   sheet.name ?: sheet.dated_string }.toTypedArray()
        selectedSheetDialogHolder = selectedSheet
        // Opens with the current sheet checked; a tap only updates selectedSheetDialogHolder.
        builder.setSingleChoiceItems(items, selectedSheet) { _, res ->
            selectedSheetDialogHolder = res
        }
        // On OK the pending choice becomes selectedSheet, which updates the label, and the page is
        // asked to switch sheets.
        builder.setPositiveButton("OK") { _, _ ->
            selectedSheet = selectedSheetDialogHolder
            updateRecordSheet()
        }
        builder.setNegativeButton("Cancel", null)

        val dialog = builder.create()
        dialog.show()
    }

    private fun updateRecordSheet() {
        // getOrNull makes an out-of-range selection, such as -1 on an empty list, a no-op.
        val sheet = sheets.getOrNull(selectedSheet) ?: return
        webview.evaluateJavascript("PTD.appAPI.changeRecordSheet(${sheet.id})") { }
    }

    /**
     * Called from the JavaScript bridge thread, so the UI work is posted to the UI thread and is
     * skipped if the fragment has no activity.
     */
    fun formSaved(saved: Boolean, sheets: List<RecordSheet>) {
        activity?.runOnUiThread {
            save.isEnabled = true
            loadingSpinner.visibility = View.INVISIBLE
            this.sheets = sheets
            // Resets to the first sheet of the new list, so the label shows sheets[0] after every
            // save.
            selectedSheet = 0
        }
    }

    class JSObject(val parent: AssessmentFragment) {

        @JavascriptInterface
        fun postMessage(message: String) {

            Log.i("Assessment", message)

            // Each message is parsed as JSON into WebviewAssessmentResponse and dispatched on its
            // event field; other events are ignored.
            val data = Gson().fromJson(message, WebviewAssessmentResponse::class.java)

            // Both outcomes call formSaved, and a missing sheet list becomes an empty one.
            if (data.event == "sheetSaved") {
                if (data.saved == true) {
                    parent.formSaved(true, data.sheets ?: listOf())
                } else {
                    parent.formSaved(false, data.sheets ?: listOf())
                }
            } else if (data.event == "recordVideo") {
                parent.recordVideo(data)
            }
        }
    }

    fun recordVideo(data: WebviewAssessmentResponse) {
        // Both ids are required; if either is missing the request is dropped.
        if (data.sheetId == null || data.testId == null) return
        viewModel.didSelectVideo.invoke(data.testId, data.sheetId)
    }

    override fun onStart() {
        super.onStart()

        // Only the modal dialog is resized, to fill the screen both ways with the slide window
        // animation.
        if (modal) {
            val dialog: Dialog? = dialog
            if (dialog != null) {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                dialog.window?.setLayout(width, height)
                dialog.getWindow()?.setWindowAnimations(R.style.AppTheme_Slide)
            }
        }
    }
}
