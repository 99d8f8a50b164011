/*
 * Holds a chat channel's messages for the chat screen: it loads the history, polls the channel
 * every five seconds between start and stop, and posts text and media messages. Every message from
 * a poll or a post goes through show. show keeps messages in a map by id and calls the add
 * callback for an unseen id. It calls the update callback when a known id comes back not equal to
 * the stored message. The loading and uploading LiveData hold View visibility values for progress
 * overlays.
 */
package taldarel.application.messages.chat

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.Message
import taldarel.model.MessengerChannel
import taldarel.model.User
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

class MessengerChatViewModel(
    val channel: MessengerChannel,
    val didSelectVideo: (Message) -> Unit,
    val didSelectPhoto: (Message) -> Unit,
    val didSelectRecordVideo: () -> Unit
) : ViewModel() {

    enum class MediaType { Video, Photo, Audio }

    private val api: PtdAPI = NetworkProvider.ptdApi()
    /**
     * Runs the poll on the main thread's handler. The poll runnable is a single instance, so
     * removeCallbacks can cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val poll = Runnable { fetchNewMessages() }
    /**
     * Tells a poll reply whether to schedule the next poll. stop clears it, so a reply that
     * arrives after stop ends the loop.
     */
    private var started = false

    // the messages shown, by id
    private val messages = HashMap<String, Message>()
    private var didAddNewMessage: ((Message) -> Unit)? = null
    private var didUpdateMessage: ((Message) -> Unit)? = null

    // the chat's sender id: the signed-in user's
    val sender: String = UserPreferences().currentUser?.id.toString()

    val loading = MutableLiveData<Int>().apply { value = View.GONE }
    val uploading = MutableLiveData<Int>().apply { value = View.GONE }

    fun setDidAddNewMessage(didAddNewMessage: (Message) -> Unit) {
        this.didAddNewMessage = didAddNewMessage
    }

    fun setDidUpdateMessage(didUpdateMessage: (Message) -> Unit) {
        this.didUpdateMessage = didUpdateMessage
    }

    fun fetchChannelHistory(complete: (Result<List<Message>>) -> Unit) {
        loading.value = View.VISIBLE

        api.getChannelMessages(channel.id).enqueue(object : Callback<List<Message>> {
            override fun onResponse(call: Call<List<Message>>, response: Response<List<Message>>) {
                loading.value = View.GONE
                if (response.isSuccessful) {
                    val history = response.body() ?: listOf()
                    // Replaces the map with the history, so later polls report only messages
                    // outside it as new. A null body counts as an empty history.
                    messages.clear()
                    history.forEach { messages[it.id] = it }
                    complete(Result.success(history))
                } else {
                    // A non-success HTTP reply fails with the status message.
                    complete(Result.failure(Exception(response.message())))
                }
            }

            override fun onFailure(call: Call<List<Message>>, t: Throwable) {
                loading.value = View.GONE
                complete(Result.failure(t))
            }
        })
    }

    // New messages and changes (e.g. seen) come from polling the channel while the chat is shown
    fun start() {
        started = true
        // Removing first means calling start twice still leaves only one pending poll. The first
        // poll runs after one interval, not at once.
        handler.removeCallbacks(poll)
        handler.postDelayed(poll, POLL_INTERVAL)
    }

    fun stop() {
        started = false
        handler.removeCallbacks(poll)
    }

    private fun fetchNewMessages() {
        api.getChannelMessages(channel.id).enqueue(object : Callback<List<Message>> {
            override fun onResponse(call: Call<List<Message>>, response: Response<List<Message>>) {
                response.body()?.forEach { show(it) }
                // Each reply, success or failure, schedules the next poll, so the interval counts
                // from the reply. A reply that takes 2 s puts polls about 7 s apart.
                handler.removeCallbacks(poll)
                if (started) handler.postDelayed(poll, POLL_INTERVAL)
            }

            override fun onFailure(call: Call<List<Message>>, t: Throwable) {
                handler.removeCallbacks(poll)
                if (started) handler.postDelayed(poll, POLL_INTERVAL)
            }
        })
    }

    private fun show(message: Message) {
        // Example: a poll returns ids a and b, where a is stored and equal and b is unknown. a
        // triggers nothing and b triggers didAddNewMessage. Either way, the new message replaces
        // the stored one.
        val shown = messages[message.id]
        messages[message.id] = message
        if (shown == null) {
            didAddNewMessage?.invoke(message)
        } else if (shown != message) {
            didUpdateMessage?.invoke(message)
        }
    }

    fun postTextMessage(text: String, user: User?) {
        api.postTextMessage(channel.id, text).enqueue(object : Callback<Message> {
            override fun onResponse(call: Call<Message>, response: Response<Message>) {
                // The posted message is added through show, so a later poll that returns it again
                // finds its id and does not add it twice.
                response.body()?.let { show(it) }
            }

            override fun onFailure(call: Call<Message>, t: Throwable) {}
        })
    }

    fun postMediaMessage(file: MultipartBody.Part, type: RequestBody, user: User?, mediaType: MediaType) {
        uploading.value = View.VISIBLE

        api.postMediaMessage(channel.id, file, type).enqueue(object : Callback<Message> {
            override fun onResponse(call: Call<Message>, response: Response<Message>) {
                uploading.value = View.GONE
                response.body()?.let { show(it) }
            }

            override fun onFailure(call: Call<Message>, t: Throwable) {
                // The overlay is hidden on failure as well as on a reply.
                uploading.value = View.GONE
            }
        })
    }

    companion object {
        /**
         * Milliseconds: five seconds between a reply and the next poll.
         */
        private const val POLL_INTERVAL = 5000L
    }
}
