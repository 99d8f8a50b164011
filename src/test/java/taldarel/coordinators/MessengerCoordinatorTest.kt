/*
 * Robolectric tests that drive MessengerCoordinator through client and trainer messenger flows
 * against a TestServer rule, whose JSON state the tests both read and edit directly to set up data
 * or cause failures. Each test signs in, builds the Host activity, starts the coordinator and
 * opens the channel list or a chat. Helper methods then find views on the currently shown view.
 * Camera, microphone and library input come from Robolectric shadows and from bytes the test
 * writes into files the app prepares. Uploads are checked by fetching the URL stored on the
 * server's newest message, and recreation tests pass the new activity to the coordinator through
 * update.
 */
package taldarel.coordinators

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.stfalcon.chatkit.messages.MessageInput
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentMessengerChannelsBinding
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import taldarel.TestServer
import taldarel.alert
import taldarel.application.authentication.trainer.TrainerIntroductionFragment
import taldarel.application.messages.channels.MessengerChannelsAdapter
import taldarel.application.messages.channels.MessengerChannelsFragment
import taldarel.application.messages.chat.IncomingVoiceMessageViewHolder
import taldarel.application.messages.chat.MessengerAudioRecordFragment
import taldarel.application.messages.chat.MessengerChatFragment
import taldarel.application.messages.chat.MessengerChatPhotoViewerFragment
import taldarel.application.messages.chat.MessengerChatVideoViewerFragment
import taldarel.application.messages.chat.MessengerVideoRecordFragment
import taldarel.application.messages.chat.OutgoingVoiceMessageViewHolder
import taldarel.errorDialog
import taldarel.idle
import taldarel.model.User
import taldarel.rows
import taldarel.shared.helpers.strServerDateTime
import taldarel.shared.helpers.timeAgo
import taldarel.shared.ui.VideoRecordFragment
import taldarel.shownView
import taldarel.store.UserPreferences
import taldarel.tap
import taldarel.texts

@RunWith(RobolectricTestRunner::class)
class MessengerCoordinatorTest {
    /**
     * A JUnit rule, so the server's sign-in, state and idling helpers are in place for every test
     * method.
     */
    @get:Rule val server = TestServer()
    /**
     * Set by start and swapped by recreate; recreate needs the controller to rebuild the activity.
     */
    private lateinit var controller: ActivityController<Host>
    /**
     * Always the controller's current activity; recreate replaces it, so helpers read it fresh on
     * each call rather than caching views.
     */
    private lateinit var activity: AppCompatActivity

    /** The activity the messenger runs in: made anew (rotation, process restore), it lays out the app's layout again. */
    class Host : AppCompatActivity() {
        /**
         * On first creation no layout is set here, so start sets one itself. On recreation Host
         * always lays out activity_main, whatever layout start was given.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) setContentView(R.layout.activity_main)
        }
    }

    /** A video in the device's library: the content type the picker answers with. */
    class Library : ContentProvider() {
        override fun onCreate() = true
        /**
         * The "!!" throws for a URI without a path. "clip.mov" answers "video/quicktime";
         * "long.mp4", "short.mp4" and any other path answer "video/mp4".
         */
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".mov")) "video/quicktime" else "video/mp4"
        /**
         * The provider holds no rows, so queries answer null and writes change nothing; only
         * getType matters to the tests.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Order matters: sign in on the server first, then build and set up the activity, then set the
     * layout (Host sets none on first creation), and only then start the coordinator on that
     * activity.
     */
    private fun start(username: String = "client@example.com", password: String = "client123", layout: Int = R.layout.activity_main) {
        server.signIn(username, password)
        controller = Robolectric.buildActivity(Host::class.java).setup()
        activity = controller.get()
        activity.setContentView(layout)
        MessengerCoordinator.start(activity)
    }

    /** The activity is made anew with its fragments; the coordinator is handed the new one, as MainActivity does. */
    private fun recreate() {
        controller.recreate()
        activity = controller.get()
        MessengerCoordinator.update(activity)
        idle()
    }

    /**
     * Reads the live message array of a channel in the server's state. Tests add to or remove from
     * it, and the next server reply reflects the change; channel 0 is the client's chat with Tara
     * Stone.
     */
    private fun messages(channel: Int = 0): JsonArray = server.server.state.getAsJsonArray("channels")[channel].asJsonObject.getAsJsonArray("messages")
    /**
     * Looks up the channel list inside whichever view activity.shownView() returns, unless a view
     * is passed in, as the trainer test does with its nav host.
     */
    private fun channels(view: View = activity.shownView()): RecyclerView = view.findViewById(R.id.channelList)
    private fun names(list: RecyclerView = channels()) = texts(list, R.id.messenger_channel_name)

    private fun openChannels() {
        MessengerCoordinator.showMessengerChannels()
        // The coordinator loads channels from the server, so the test waits through
        // server.idleUntil until at least one channel name is shown.
        server.idleUntil { names().isNotEmpty() }
    }

    private fun chat(view: View = activity.shownView()): RecyclerView = view.findViewById(R.id.chatListView)
    private fun input(): MessageInput = activity.shownView().findViewById(R.id.input)
    /**
     * rows(it) is run on the chat list before the holder is looked up; the "!!" fails the test if
     * that position has no holder. Position 0 is the newest message, as the message added in the
     * history test shows up at text(0).
     */
    private fun cell(position: Int): RecyclerView.ViewHolder = chat().also { rows(it) }.findViewHolderForAdapterPosition(position)!!
    private fun text(position: Int, id: Int) = cell(position).itemView.findViewById<TextView>(id).text.toString()

    /**
     * Defaults to the client's chat with Tara Stone, whose history holds five messages, and waits
     * until the chat adapter has at least one item.
     */
    private fun openChat(name: String = "Tara Stone") {
        start()
        openChannels()
        tap(channels(), name)
        server.idleUntil { (chat().adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * Item is the index in the attachment dialog's list, as the tests use it: 0 records a voice
     * message, 1 takes a photo, 2 records a video and 3 picks from the library.
     */
    private fun attach(item: Int) {
        tap(input().attachmentButton)
        alert().listView.performItemClick(null, item, 0)
        idle()
    }

    /** The voice sheet with a recording made, ready to play. */
    private fun recordedVoiceSheet(): MessengerAudioRecordFragment {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every media source reports a 3000 ms duration with no preparation delay, so the sheet's
        // player can prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        attach(0)
        // The sheet is found by the "dialog" tag under which the coordinator adds it.
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog") as MessengerAudioRecordFragment
        sheet.requireView().findViewById<View>(R.id.record).performClick()
        // The private "output" field holds the path the recorder writes to; bytes are written
        // there so the later upload has content to send and compare.
        File(ReflectionHelpers.getField<String>(sheet, "output")).writeBytes("voice".toByteArray())
        sheet.requireView().findViewById<View>(R.id.finish).performClick()
        return sheet
    }

    /** The last message the server holds and the file served at its url. */
    private fun lastUpload(key: String): Pair<JsonObject, ByteArray> {
        val message = messages().last().asJsonObject
        // Fetches the uploaded file from the URL the server stored under key, so a test can
        // compare the bytes with those it wrote.
        return message to URL(message[key].asString).readBytes()
    }

    @Test
    fun listsTheClientsChannelsWithTheirLastMessage() {
        start()
        openChannels()
        // The client's two channels in the server's order; row 0 is Tara Stone, whose last message
        // is a voice message.
        assertEquals(listOf("Tara Stone", "Strength Group"), names())
        assertEquals(listOf("Voice message", "See you there!"), texts(channels(), R.id.messenger_channel_last_message))
        // The time-ago text is computed with the same helpers as the app, from the last message
        // time of Tara Stone's channel.
        assertEquals(strServerDateTime("2026-04-11 08:16:00")!!.timeAgo(), texts(channels(), R.id.messenger_channel_timeago)[0])
        assertEquals(View.GONE, activity.shownView().findViewById<View>(R.id.contentBlocker).visibility)
        // Both the content blocker and the loading overlay must be hidden once channels are
        // listed.
        assertEquals(View.GONE, DataBindingUtil.findBinding<FragmentMessengerChannelsBinding>(channels())!!.loadingOverlay.visibility)
    }

    @Test
    fun trainerMessengerListsTheTrainersOwnChannelsAndOpensTheirChats() {
        // Arbitrary destination ids for a navigation graph built in code.
        val (dashboardId, channelsId, chatId) = listOf(101, 102, 103)
        start("trainer@example.com", "trainer123", R.layout.activity_main)
        // Replaces the layout with a bare container carrying the trainer dashboard's nav host id,
        // and the NavHostFragment is committed into it at once.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.nav_host_fragment_content_trainer_dashboard })
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment_content_trainer_dashboard, host).commitNow()
        // The graph declares the two action ids the trainer flow navigates by: dashboard to
        // channels, then channels to chat.
        host.navController.graph = host.navController.createGraph(startDestination = dashboardId) {
            fragment<Fragment>(dashboardId) { action(R.id.action_TrainerDashboard_to_MessengerChannels) { destinationId = channelsId } }
            fragment<MessengerChannelsFragment>(channelsId) { action(R.id.action_MessengerChannels_to_MessengerChat) { destinationId = chatId } }
            fragment<MessengerChatFragment>(chatId)
        }

        MessengerCoordinator.showTrainerMessenger()
        idle()
        val list = channels(host.requireView())
        server.idleUntil { names(list).isNotEmpty() }
        // A trainer sees three channels: two one-to-one chats and the group.
        assertEquals(listOf("Chris Miller", "Strength Group", "Sam Lee"), names(list))
        assertEquals(View.GONE, host.requireView().findViewById<View>(R.id.contentBlocker).visibility)

        tap(list, "Chris Miller")
        assertEquals(chatId, host.navController.currentDestination!!.id)
        // Chris Miller's chat holds five messages; the list is looked up inside the nav host's
        // view, not activity.shownView().
        server.idleUntil { (chat(host.requireView()).adapter?.itemCount ?: 0) == 5 }
        assertEquals("Chris Miller", host.requireView().findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun aTrainerViewingAsAClientIsShownTheTrainerIntroductionInstead() {
        start("trainer@example.com", "trainer123")
        // Set after sign-in so the coordinator reads it when showMessengerChannels runs; the
        // channel list is then blocked rather than loaded.
        UserPreferences().trainerViewingAsClient = User(2, "Chris", "Miller", "client@example.com", null, null)
        MessengerCoordinator.showMessengerChannels()
        idle()
        assertEquals(View.VISIBLE, activity.shownView().findViewById<View>(R.id.contentBlocker).visibility)

        tap(activity.shownView().findViewById(R.id.disabledAlert))
        // Tapping the disabled alert adds the introduction under the "trainerIntro" tag.
        val intro = activity.supportFragmentManager.findFragmentByTag("trainerIntro") as TrainerIntroductionFragment
        assertEquals("Trainer Mode", intro.requireView().findViewById<TextView>(R.id.trainer_intro_heading).text)
    }

    @Test
    fun searchesTheChannelsAndOpensAGroupChat() {
        start()
        openChannels()
        val toolbar = activity.shownView().findViewById<Toolbar>(R.id.toolbar)
        // Expands the search action; focusing its text field then swaps the channel list for the
        // results list.
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        val search = toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        search.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        idle()
        val results = activity.shownView().findViewById<RecyclerView>(R.id.resultsList)
        assertEquals(View.GONE, channels().visibility)
        // An empty query lists no results.
        assertEquals(listOf<String>(), names(results))

        // The match is case-insensitive here: "strength" finds "Strength Group".
        search.setQuery("strength", false)
        assertEquals(listOf("Strength Group"), names(results))
        tap(results, "Strength Group")
        // The group chat holds two messages, the oldest at position 0 being from Sam Lee.
        server.idleUntil { (chat().adapter?.itemCount ?: 0) == 2 }
        assertEquals("Strength Group", activity.shownView().findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Sam Lee", text(0, R.id.messageUserName))
        // the channel is disabled: a client can't write to it
        assertEquals(View.GONE, input().visibility)
    }

    @Test
    fun opensAChatWithItsHistoryThenNewMessagesAsTheyCome() {
        openChat()
        assertEquals("Tara Stone", activity.shownView().findViewById<Toolbar>(R.id.toolbar).title)
        // Five history items; position 4 is the oldest, the welcome message.
        assertEquals(5, chat().adapter!!.itemCount)
        assertEquals("Welcome aboard, Chris! Message me here any time.", text(4, R.id.messageText))
        // Message 3 is the client's own message, shown with a check mark before its time.
        assertEquals("\u2713 18:30", text(3, R.id.messageTime))
        // reading the history marks it seen
        assertTrue(messages()[3].asJsonObject["seenBy"].asJsonArray.contains(JsonParser.parseString("2")))

        // Appended straight into the server state; the chat is expected to pick it up without any
        // user action.
        messages().add(JsonParser.parseString("""{"id": "6", "user": {"id": "1", "name": "Tara Stone"}, "text": "Great depth!",
            "created_at": "2026-04-11 09:00:00", "seenBy": [1]}"""))
        // Moves the main looper's clock forward five seconds before waiting for the sixth item.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        server.idleUntil { chat().adapter!!.itemCount == 6 }
        assertEquals("Great depth!", text(0, R.id.messageText))
    }

    @Test
    fun sendsATextMessage() {
        openChat()
        // The send button stays disabled while the text field is empty.
        assertFalse(input().button.isEnabled)
        input().inputEditText.setText("How deep should I squat?")
        input().button.performClick()

        server.idleUntil { chat().adapter!!.itemCount == 6 }
        assertEquals("How deep should I squat?", text(0, R.id.messageText))
        assertEquals("", input().inputEditText.text.toString())
        val sent = messages().last().asJsonObject
        assertEquals("How deep should I squat?", sent["text"].asString)
        // User id 2 is the signed-in client, matching the User(2, ...) and the id 2 lookups in
        // other tests.
        assertEquals("2", sent["user"].asJsonObject["id"].asString)
    }

    @Test
    fun takesAndSendsAPhoto() {
        openChat()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Without a resolvable camera activity the capture intent would have nothing to start; the
        // package and class names only need to exist in the shadow package manager.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        attach(1)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // what the camera app saves
        activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single().writeBytes(ByteArray(32) { it.toByte() })
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())

        server.idleUntil { chat().adapter!!.itemCount == 6 }
        val (message, photo) = lastUpload("imageUrl")
        // A photo message carries the same URL under both imageUrl and photoURL.
        assertEquals(message["imageUrl"], message["photoURL"])
        assertTrue(photo.isNotEmpty())
    }

    @Test
    fun sendsAPhotoAndAVideoFromTheLibraryButNoVideoOverFiveMinutes() {
        openChat()
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photo = File(activity.cacheDir, "photo.jpg").apply { writeBytes("photo".toByteArray()) }
        // Index 3 opens the library picker, which starts an ACTION_GET_CONTENT intent.
        attach(3)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        server.idleUntil { chat().adapter!!.itemCount == 6 }
        assertEquals("photo", String(lastUpload("imageUrl").second))

        // Registers the Library provider under authority "library", so the content URIs below
        // report a video MIME type.
        Robolectric.setupContentProvider(Library::class.java, "library")
        val long = Uri.parse("content://library/long.mp4")
        val short = Uri.parse("content://library/short.mp4")
        // The long clip lasts 301000 ms, one second over five minutes (300000 ms), and must be
        // refused; the short one lasts 240000 ms, four minutes, and is sent.
        for ((uri, ms) in listOf(long to "301000", short to "240000")) {
            shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream("video".toByteArray()))
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, ms)
        }
        attach(3)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(long))
        idle()
        // The refused video shows an alert and adds no message, so the count stays at 6 until the
        // short video is sent.
        assertEquals("Video is too long", shadowOf(alert()).title)
        alert().dismiss()

        attach(3)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(short))
        server.idleUntil { chat().adapter!!.itemCount == 7 }
        // Five history messages plus the photo and the short video make seven; the long video
        // never reached the server.
        assertEquals(7, messages().size())
        assertEquals("video", String(lastUpload("videoURL").second))
    }

    @Test
    fun recordsAndSendsAVideo() {
        openChat()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Registers a QUALITY_HIGH camcorder profile for camera 0 so the recorder can be
        // configured under Robolectric.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 1280, 720, 3, 128000, 48000, 1))
        attach(2)
        val recorder = activity.supportFragmentManager.findFragmentByTag("chat-record-video") as MessengerVideoRecordFragment
        // The recorder fragment is added under "chat-record-video" and opens in the Recording
        // state.
        assertEquals(VideoRecordFragment.ViewState.Recording, recorder.viewState)

        // The first click starts recording and the second stops it; the file is written in between
        // at the path the recorder will upload.
        recorder.recordButton.performClick()
        File(recorder.getNextVideoAbsolutePath()!!).writeBytes("recorded".toByteArray()) // what the camera records
        recorder.recordButton.performClick()
        // Ends the preview playback by calling the player's completion listener; the upload button
        // shows only after that.
        shadowOf(recorder.videoPlayer).onCompletionListener.onCompletion(null)
        assertEquals(View.VISIBLE, recorder.uploadButton.visibility)
        recorder.uploadButton.performClick()

        server.idleUntil { chat().adapter!!.itemCount == 6 }
        // Sending removes the recorder fragment.
        assertFalse(recorder.isAdded)
        assertEquals("recorded", String(lastUpload("videoURL").second))
    }

    @Test
    fun recordsPlaysBackAndSendsAVoiceMessage() {
        openChat()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        attach(0)
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog") as MessengerAudioRecordFragment
        fun button(id: Int) = sheet.requireView().findViewById<View>(id)
        // Send stays disabled until a recording is finished.
        assertFalse(button(R.id.send).isEnabled)

        button(R.id.record).performClick()
        assertEquals(View.VISIBLE, button(R.id.finish).visibility)
        // The same private "output" path as in recordedVoiceSheet, read with plain Java
        // reflection.
        val output = MessengerAudioRecordFragment::class.java.getDeclaredField("output").apply { isAccessible = true }.get(sheet) as String
        File(output).writeBytes("voice".toByteArray()) // what the microphone records
        button(R.id.finish).performClick()
        assertTrue(button(R.id.send).isEnabled)

        // Play and stop swap visibility with each other.
        button(R.id.play).performClick()
        assertEquals(View.VISIBLE, button(R.id.stop).visibility)
        button(R.id.stop).performClick()
        assertEquals(View.VISIBLE, button(R.id.play).visibility)

        button(R.id.send).performClick()
        server.idleUntil { chat().adapter!!.itemCount == 6 }
        // Sending closes the sheet, and the upload is stored under audio_url.
        assertFalse(sheet.isAdded)
        assertEquals("voice", String(lastUpload("audio_url").second))
    }

    @Test
    fun playsAVoiceMessage() {
        openChat()
        // Position 0 is Tara Stone's voice message, the newest item in the history.
        val voice = cell(0) as IncomingVoiceMessageViewHolder
        idle()
        // The duration label reads "0:42" before playback and is reset to "0:00" after stop.
        assertEquals("0:42", voice.duration.text)
        voice.play.performClick()
        assertEquals(View.VISIBLE, voice.stop.visibility)
        // Playing loads the message's audio URL into the holder's player.
        assertEquals("https://example.com/chat/depth-tips.mp3", voice.voiceMessagePlayer.currentMediaItem!!.playbackProperties!!.uri.toString())

        tap(voice.stop)
        assertEquals(View.VISIBLE, voice.play.visibility)
        assertEquals("0:00", voice.duration.text)
    }

    @Test
    fun watchesAChatVideo() {
        openChat()
        // Position 2 is a video message; tapping it adds a viewer under the "chat-video" tag.
        tap(cell(2).itemView)
        val viewer = activity.supportFragmentManager.findFragmentByTag("chat-video") as MessengerChatVideoViewerFragment
        val player = viewer.requireView().findViewById<PlayerView>(R.id.chatVideoView).player!!
        assertEquals("https://example.com/chat/squat.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun viewsAChatPhoto() {
        openChat()
        // Position 1 is a photo message; tapping it adds a viewer under the "chat-photo" tag.
        tap(cell(1).itemView)
        val viewer = activity.supportFragmentManager.findFragmentByTag("chat-photo") as MessengerChatPhotoViewerFragment
        assertEquals("https://example.com/chat/depth.jpg", viewer.imageURL)
        assertTrue(viewer.requireView().findViewById<View>(R.id.chatPhotoView).isShown)
    }

    @Test
    fun failedLoadsShowTheErrorAndRetryWorks() {
        start()
        val me = server.server.users().first { it["id"].asInt == 2 }
        // remove returns the old trainers array, kept so it can be put back later.
        val trainers = me.remove("trainers")
        // With no trainers the channel load fails, and the error dialog is titled "Error".
        me.add("trainers", JsonArray())
        MessengerCoordinator.showMessengerChannels()
        assertEquals("Error", shadowOf(server.errorDialog()).title)
        me.add("trainers", trainers)
        // The dialog's positive button retries the load, which now succeeds with both channels.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        server.idleUntil { names().size == 2 }

        // the chat's history: the client has left the channel
        val members = server.server.state.getAsJsonArray("channels")[0].asJsonObject.getAsJsonArray("members")
        // Removing client 2 from channel 0's members makes the history load fail; adding the
        // member back and retrying loads all five messages.
        members.remove(JsonParser.parseString("2"))
        tap(channels(), "Tara Stone")
        server.errorDialog()
        members.add(2)
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        server.idleUntil { chat().adapter!!.itemCount == 5 }
    }

    @Test
    fun asksForTheMediaLibraryPermissionTheFirstTime() {
        openChat()
        attach(3)
        // With READ_MEDIA_IMAGES not granted, the library option asks for that single permission.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun sendsAVideoOfAnotherTypeFromTheLibraryAsAVideo() {
        openChat()
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.setupContentProvider(Library::class.java, "library")
        val clip = Uri.parse("content://library/clip.mov")
        shadowOf(activity.contentResolver).registerInputStream(clip, ByteArrayInputStream("clip".toByteArray()))
        // Sixty seconds is under the five-minute limit, and the ".mov" type is still sent as a
        // video under videoURL.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        attach(3)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(clip))
        // Waits on the server's count rather than the chat list: five history messages plus the
        // clip.
        server.idleUntil { messages().size() == 6 }
        assertEquals("clip", String(lastUpload("videoURL").second))
    }

    @Test
    fun theChatsPhotoAndVideoViewersOutliveARecreation() {
        openChat()
        tap(cell(1).itemView)
        // The photo viewer must come back under its tag with the same URL after the activity is
        // rebuilt, while the chat reloads its five messages.
        recreate()
        server.idleUntil { (chat().adapter?.itemCount ?: 0) == 5 }
        val photo = activity.supportFragmentManager.findFragmentByTag("chat-photo") as MessengerChatPhotoViewerFragment
        assertEquals("https://example.com/chat/depth.jpg", photo.imageURL)
        assertTrue(photo.requireView().findViewById<View>(R.id.chatPhotoView).isShown)
        // Dismissed first so the video viewer can be tested on its own.
        photo.dismiss()
        idle()

        tap(cell(2).itemView)
        recreate()
        val video = activity.supportFragmentManager.findFragmentByTag("chat-video") as MessengerChatVideoViewerFragment
        val player = video.requireView().findViewById<PlayerView>(R.id.chatVideoView).player!!
        assertEquals("https://example.com/chat/squat.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun aPhotoTakenWhileTheChatIsRecreatedIsSent() {
        openChat()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        attach(1)
        val capture = shadowOf(activity).nextStartedActivityForResult
        // the camera app saves a 6 by 4 photo while the chat is made anew behind it
        ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single())
        recreate()
        // The result is delivered through the new activity's registry with the request code of the
        // launch made before the rebuild.
        activity.activityResultRegistry.dispatchResult(capture.requestCode, Activity.RESULT_OK, Intent())
        server.idleUntil { messages().size() == 6 }
        // A width of 6 shows that the uploaded bytes decode to the image the camera saved.
        assertEquals(6, ImageIO.read(ByteArrayInputStream(lastUpload("imageUrl").second)).width)
    }

    @Test
    fun closingTheChatVideoReleasesItsPlayer() {
        openChat()
        tap(cell(2).itemView)
        val viewer = activity.supportFragmentManager.findFragmentByTag("chat-video") as MessengerChatVideoViewerFragment
        val player = viewer.requireView().findViewById<PlayerView>(R.id.chatVideoView).player!!
        // Cancelling the dialog removes the viewer and sets the player's private playerReleased
        // field.
        viewer.requireDialog().cancel()
        idle()
        assertFalse(viewer.isAdded)
        assertTrue(ReflectionHelpers.getField(player, "playerReleased"))
    }

    @Test
    fun aVoiceMessageBoundAgainReleasesThePlayerOfItsLastBinding() {
        // Added before the chat opens, so position 0 holds this outgoing voice message and
        // position 1 holds Tara Stone's incoming one.
        messages().add(JsonParser.parseString("""{"id": "6", "user": {"id": "2", "name": "Chris Miller"}, "audio_url": "https://example.com/chat/mine.mp3",
            "created_at": "2026-04-11 09:00:00", "seenBy": [2]}"""))
        openChat()
        val mine = cell(0) as OutgoingVoiceMessageViewHolder
        val theirs = cell(1) as IncomingVoiceMessageViewHolder
        val players = listOf(mine.voiceMessagePlayer, theirs.voiceMessagePlayer)
        // The cast lets bindViewHolder take holders of either voice type.
        @Suppress("UNCHECKED_CAST") val adapter = chat().adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.bindViewHolder(mine, 0)
        adapter.bindViewHolder(theirs, 1)
        // Binding each holder again must release the player it held from the earlier binding.
        players.forEach { assertTrue(ReflectionHelpers.getField(it, "playerReleased")) }
    }

    @Test
    fun theVoiceSheetPlaysTheRecordingWhileAnotherAppPlaysMusic() {
        openChat()
        val sheet = recordedVoiceSheet()
        // The audio manager reports music already playing; the sheet still switches to its stop
        // button.
        shadowOf(activity.getSystemService(AudioManager::class.java)).setIsMusicActive(true)
        sheet.requireView().findViewById<View>(R.id.play).performClick()
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.stop).visibility)
    }

    @Test
    fun closingTheVoiceSheetWhilePlayingEndsThePlayback() {
        openChat()
        val sheet = recordedVoiceSheet()
        sheet.requireView().findViewById<View>(R.id.play).performClick()
        // The sheet's private mediaPlayer, read while playing so its state can be checked after
        // close.
        val player = ReflectionHelpers.getField<MediaPlayer>(sheet, "mediaPlayer")
        tap(sheet.requireView().findViewById(R.id.close))
        assertFalse(sheet.isAdded)
        // Closing the sheet ends the player, leaving it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun aChannelRowShowsNoPictureOfTheChannelItShowedBefore() {
        val picture = File.createTempFile("channel", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture)
        // Set before start, so channel 0 (Tara Stone) comes with a 4 by 4 picture read from a
        // local file URI.
        server.server.state.getAsJsonArray("channels")[0].asJsonObject.addProperty("image_url", Uri.fromFile(picture).toString())
        start()
        openChannels()
        val list = channels()
        val adapter = list.adapter as MessengerChannelsAdapter
        // The adapter holds channels in the server's order: the pictured one first, the plain one
        // second.
        val (pictured, plain) = adapter.channels
        // the list changes before the picture has come: the first row now shows a channel without one
        adapter.update(listOf(plain, pictured))
        // The list is measured and laid out by hand at 1080 by 5000 pixels, so both rows exist as
        // children 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        fun picture(row: Int) = list.getChildAt(row).findViewById<ImageView>(R.id.messenger_thumbnail).drawable
        // Waits until row 1, now the pictured channel, shows its drawable; row 0 must then show no
        // picture.
        server.idleUntil { picture(1) != null }
        assertEquals(null, picture(0))
    }
}
