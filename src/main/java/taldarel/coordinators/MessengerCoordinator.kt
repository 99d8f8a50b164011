/*
 * Drives messenger navigation for both the client and the trainer dashboards from one singleton,
 * and builds the channel and chat view models. The isTrainerChat flag, set by
 * showMessengerChannels, showTrainerMessenger or the two menu getters, decides whether showChat
 * moves through the trainer nav controller or through a fragment transaction into mainContainer.
 * Both view models are cached in fields. showChat drops the cached chat model and saves the chosen
 * channel as JSON in shared preferences, so the next getMessengerChatViewModel builds a model for
 * that channel. start must set the activity before any navigation call.
 */
package taldarel.coordinators

import android.content.SharedPreferences
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.taldarel.ptd.R

import taldarel.App
import taldarel.application.messages.channels.MessengerChannelsFragment
import taldarel.application.messages.channels.MessengerChannelsViewModel
import taldarel.application.messages.chat.MessengerChatFragment
import taldarel.application.messages.chat.MessengerChatPhotoViewerFragment
import taldarel.application.messages.chat.MessengerChatVideoViewerFragment
import taldarel.application.messages.chat.MessengerChatViewModel
import taldarel.application.messages.chat.MessengerVideoRecordFragment
import taldarel.model.Message
import taldarel.model.MessengerChannel

object MessengerCoordinator: ViewModelProvider.AndroidViewModelFactory(), Coordinator {

    /**
     * A single channels model is reused in both client and trainer mode; callers switch its mode
     * through setTrainerChat instead of creating a new one.
     */
    private var messengerChannelsVM: MessengerChannelsViewModel? = null
    /**
     * showChat clears this, so the next chat model is built for the newly chosen channel.
     */
    private var messengerChatVM: MessengerChatViewModel? = null

    private const val KEY_SELECTED_CHANNEL = "ptd.selected.channel"


// Properties

    private lateinit var activity: FragmentActivity

    /**
     * showChat reads this flag to pick its path: false uses the fragment transaction and true uses
     * the trainer dashboard's nav controller.
     */
    private var isTrainerChat = false

    private val sharedPreferences: SharedPreferences?
        get() {
            // Looked up on every access from the application context, so it does not depend on the
            // current activity.
            return PreferenceManager.getDefaultSharedPreferences(App.appContext);
        }


// MARK: - View Lifecycle

    override fun start(activity: FragmentActivity) {
        this.activity = activity
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }


// MARK: - Navigation

    fun showMessengerChannels() {
        this.isTrainerChat = false
        // The cached model may still be in trainer mode, so it is switched to client mode before
        // the screen opens.
        this.getMessengerChannelsViewModel().setTrainerChat(this.isTrainerChat)
        this.activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            .replace(R.id.mainContainer, MessengerChannelsFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    fun showTrainerMessenger() {
        this.isTrainerChat = true
        this.getMessengerChannelsViewModel().setTrainerChat(this.isTrainerChat)
        Log.i("Messenger", isTrainerChat.toString())
        // findNavController needs the trainer dashboard's nav host view in the current activity,
        // so this path depends on which activity start or update last set.
        val navController = activity.findNavController(R.id.nav_host_fragment_content_trainer_dashboard)
        navController.navigate(R.id.action_TrainerDashboard_to_MessengerChannels)
    }

    internal fun showChat(channel: MessengerChannel) {
        Log.i("Messenger", isTrainerChat.toString())
        // Drop the cached chat model before storing the channel; otherwise
        // getMessengerChatViewModel would return the model for the previous channel.
        this.messengerChatVM = null
        this.selectedChannel = channel

        if (this.isTrainerChat) {
            val navController = activity.findNavController(R.id.nav_host_fragment_content_trainer_dashboard)
            navController.navigate(R.id.action_MessengerChannels_to_MessengerChat)
        }
        else {
            this.activity.supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, MessengerChatFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    internal fun showChatVideo(item: Message) {

        val videoURL = item.videoURL

        // A message without a video URL opens nothing.
        if (videoURL != null) {
            val fragmentTransaction = this.activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            val dialog = MessengerChatVideoViewerFragment(video = videoURL)
            dialog.show(fragmentTransaction, "chat-video")
        }
    }

    internal fun showChatPhoto(item: Message) {

        val imageUrl = item.imageUrl

        // A message without an image URL opens nothing.
        if (imageUrl != null) {
            val fragmentTransaction = this.activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            val dialog = MessengerChatPhotoViewerFragment(imageURL = imageUrl)
            dialog.show(fragmentTransaction, "chat-photo")
        }
    }

    internal fun showChatVideoRecord() {
        val fragmentTransaction = this.activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(null)
        val dialog = MessengerVideoRecordFragment.newInstance()
        dialog.show(fragmentTransaction, "chat-record-video")
    }


// MARK: - ViewModels

    fun getMessengerChannelsViewModel(): MessengerChannelsViewModel {
        // Created lazily on first request and then kept for the life of the singleton.
        if (this.messengerChannelsVM == null) {
            this.messengerChannelsVM = this.create(MessengerChannelsViewModel::class.java)
        }
        return this.messengerChannelsVM!!
    }

    fun getMessengerChatViewModel(): MessengerChatViewModel {
        if (this.messengerChatVM == null) {
            this.messengerChatVM = this.create(MessengerChatViewModel::class.java)
        }
        return this.messengerChatVM!!
    }

    // the client's messenger (the dashboard's)
    fun getMessengerMenuViewModel(): MessengerChannelsViewModel {
        // Resets both the flag and the cached model, so a later showChat takes the fragment
        // transaction path.
        this.isTrainerChat = false
        return this.getMessengerChannelsViewModel().apply { setTrainerChat(false) }
    }

    // the trainer's own messenger (the trainer dashboard's)
    fun getTrainerMessengerViewModel(): MessengerChannelsViewModel {
        // This is the trainer counterpart, so later showChat calls navigate through the trainer
        // nav controller.
        this.isTrainerChat = true
        return this.getMessengerChannelsViewModel().apply { setTrainerChat(true) }
    }

    /**
     * Kept as Gson JSON in the default shared preferences rather than in a field. apply() updates
     * the in-memory preferences at once, so a get right after a set returns a freshly deserialized
     * copy of the new channel.
     */
    var selectedChannel: MessengerChannel
        get() {
            val defaults = this.sharedPreferences
            val json = defaults?.getString(
                KEY_SELECTED_CHANNEL, null)
            return Gson().fromJson(json, MessengerChannel::class.java)
        }
        set(value) {
            val jsonString = Gson().toJson(value)
            val defaults = this.sharedPreferences
            defaults?.edit()?.putString(KEY_SELECTED_CHANNEL, jsonString)?.apply()
        }

// MARK: - ViewModel Factory

    override fun <T: ViewModel> create(modelClass: Class<T>): T {

        return when (modelClass) {

            MessengerChannelsViewModel::class.java
                -> MessengerChannelsViewModel(this::showChat) as T

            MessengerChatViewModel::class.java
                -> MessengerChatViewModel(
                    this.selectedChannel,
                    this::showChatVideo,
                    this::showChatPhoto,
                    this::showChatVideoRecord) as T

            else -> {
                // Unlike EventCoordinator, this factory has no fallback, so any other class fails
                // at once.
                throw IllegalArgumentException("No ViewModel registered for $modelClass")
            }
        }
    }
}
