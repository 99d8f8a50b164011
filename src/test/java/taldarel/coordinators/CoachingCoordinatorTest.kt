/*
 * Checks the coaching guides screens. CoachingCoordinator is started on a bare activity with the
 * main layout, after TestServer.signIn has stored a token, user and trainer fetched straight from
 * the API. The guides menu's data binding is read from the shown fragment's view. Its folder,
 * loose-file and search-result lists are compared as text by resource id. Tests wait with
 * server.idleUntil until folder names appear, then tap entries and check which fragment is shown
 * or which activity or intent is started. Two tests change the server's data to reach the error
 * and empty states.
 */
package taldarel.coordinators

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonPrimitive
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentGuidesMenuBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taldarel.Device
import taldarel.TestServer
import taldarel.allViews
import taldarel.application.coaching.textdocs.TextDocViewerFragment
import taldarel.application.guides.folder.GuidesFileListFragment
import taldarel.errorDialog
import taldarel.idle
import taldarel.shared.ui.VideoPlayerActivity
import taldarel.shown
import taldarel.shownView
import taldarel.tap
import taldarel.texts

@RunWith(RobolectricTestRunner::class)
class CoachingCoordinatorTest {
    @get:Rule val server = TestServer()
    @get:Rule val device = Device()
    private lateinit var activity: AppCompatActivity

    /**
     * signIn must come first, because it stores the session the coordinator's requests rely on.
     */
    private fun start(username: String = "client@example.com", password: String = "client123") {
        server.signIn(username, password)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        CoachingCoordinator.start(activity)
        idle()
    }

    private fun view(id: Int): View = activity.findViewById(id)
    /**
     * isShown is true only when the view and every ancestor are VISIBLE and it is attached to a
     * window. This is stricter than checking visibility alone.
     */
    private fun visible(view: View) = view.isShown

    /**
     * The !! fails the test if the shown fragment's root was not inflated through data binding.
     */
    private fun guidesMenu(): FragmentGuidesMenuBinding = DataBindingUtil.getBinding(activity.shownView())!!

    private fun folders() = guidesMenu().guidesFolders
    private fun looseFiles() = guidesMenu().guidesFiles
    private fun results() = guidesMenu().guidesResultsList
    /**
     * Walks the whole window's view tree rather than the binding. first() throws if no SearchView
     * is present.
     */
    private fun searchView() = activity.window.decorView.allViews().filterIsInstance<SearchView>().first()

    /**
     * Guides arrive asynchronously, so loading counts as done once at least one folder name is
     * listed.
     */
    private fun startAndLoad() {
        start()
        server.idleUntil { texts(folders(), R.id.folderName).isNotEmpty() }
    }

    @Test
    fun browseGuides() {
        startAndLoad()
        assertEquals(listOf("Getting Started", "Nutrition"), texts(folders(), R.id.folderName))
        assertEquals(listOf("1 resource", "2 resources"), texts(folders(), R.id.folderFileCount))
        assertEquals(listOf("Training Principles", "Squat Technique"), texts(looseFiles(), R.id.fileName))
        assertEquals("2 files", guidesMenu().fileCount.text)
        assertEquals(false, visible(view(R.id.no_guides_text)))
    }

    @Test
    fun searchGuidesWithTypeFilters() {
        startAndLoad()
        // Expanding the search view swaps the menu's scroll view for the results list.
        searchView().isIconified = false
        idle()
        assertEquals(true, visible(view(R.id.guides_search_results)))
        assertEquals(false, visible(view(R.id.guides_menu_scroll)))

        // With only the video filter on, the results are the two videos, and the query then
        // narrows them to one.
        view(R.id.toggleVideo).performClick()
        assertEquals(listOf("Welcome Video", "Squat Technique"), texts(results(), R.id.fileName))
        searchView().setQuery("squat", false)
        assertEquals(listOf("Squat Technique"), texts(results(), R.id.fileName))

        // Switching video off and PDF on leaves no match for the same query. The empty state
        // quotes the query.
        view(R.id.toggleVideo).performClick()
        view(R.id.togglePdf).performClick()
        idle()
        assertEquals(listOf<String>(), texts(results(), R.id.fileName))
        assertEquals("No results found for \"squat\"", guidesMenu().searchNoResultsText.text)
        assertEquals(true, visible(guidesMenu().searchNoResults))
    }

    @Test
    fun openGuidesFolder() {
        startAndLoad()
        tap(folders(), "Nutrition")
        assertEquals(GuidesFileListFragment::class.java, activity.shown().javaClass)
        assertEquals("Nutrition", activity.supportActionBar!!.title)
        assertEquals(listOf("Meal Plan", "Macro Calculator"), texts(view(R.id.guides_file_list) as RecyclerView, R.id.fileName))
    }

    @Test
    fun openAnAttachmentOfEachType() {
        startAndLoad()
        // A video opens VideoPlayerActivity. Its intent is fed into a built VideoPlayerActivity to
        // check the media URL, and that activity is destroyed before moving on.
        tap(looseFiles(), "Squat Technique")
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, video).setup()
        assertEquals("https://files.example.com/squat.mp4",
            player.get().findViewById<PlayerView>(R.id.video_player_view).player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        player.destroy()

        // A text document opens in the app. Popping the back stack returns to the menu, whose
        // folders are waited for again before tapping.
        tap(looseFiles(), "Training Principles")
        assertEquals(TextDocViewerFragment::class.java, activity.shown().javaClass)
        assertEquals("Progressive overload: add a little each week.", (view(R.id.text_doc_body) as TextView).text)
        activity.supportFragmentManager.popBackStackImmediate()

        server.idleUntil { texts(folders(), R.id.folderName).isNotEmpty() }
        tap(folders(), "Nutrition")
        // PDFs and spreadsheets leave the app as ACTION_VIEW intents on their URLs.
        // nextStartedActivity takes each one in turn.
        for ((name, url) in listOf("Meal Plan" to "https://files.example.com/meal-plan.pdf", "Macro Calculator" to "https://files.example.com/macros.xlsx")) {
            tap(view(R.id.guides_file_list) as RecyclerView, name)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun aTextDocumentOutlastsARotation() {
        // Goes through the Device rule's launched activity and coaching tab, so recreate()
        // rebuilds a real activity. The open document's body must survive it.
        server.signIn("client@example.com", "client123")
        activity = device.launch() as AppCompatActivity
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_coaching
        server.idleUntil { texts(folders(), R.id.folderName).isNotEmpty() }
        tap(looseFiles(), "Training Principles")
        activity = device.recreate() as AppCompatActivity
        idle()
        assertEquals("Progressive overload: add a little each week.", (view(R.id.text_doc_body) as TextView).text)
    }

    @Test
    fun guidesLoadFailureOffersRetry() {
        // Keeps the client's real guides_folders, then replaces it with a string so the load fails
        // with the retry alert. Restoring it before pressing the positive button lets the retry
        // succeed.
        val client = server.server.state.getAsJsonObject("clients").getAsJsonObject("2")
        val folders = client.remove("guides_folders")
        client.add("guides_folders", JsonPrimitive("unreadable"))
        start()
        val dialog = server.errorDialog()
        assertEquals("An error occurred while loading.\nPlease try again.", shadowOf(dialog).message)

        client.add("guides_folders", folders)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        server.idleUntil { texts(folders(), R.id.folderName).isNotEmpty() }
        assertEquals(listOf("Getting Started", "Nutrition"), texts(folders(), R.id.folderName))
    }

    @Test
    fun emptyGuidesShowNoGuides() {
        // This account has no guides in the sample data, so only the no-guides text is shown and
        // both lists are hidden.
        start("sam@example.com", "sam123")
        server.idleUntil { visible(view(R.id.no_guides_text)) }
        assertEquals(false, visible(folders()))
        assertEquals(false, visible(looseFiles()))
    }
}
