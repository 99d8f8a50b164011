/*
 * Tells ChatKit whether a message carries one of the chat's custom contents.
 */
package taldarel.model

import com.stfalcon.chatkit.messages.MessageHolders

// The chat's own content types: videos and voice messages.
class ChatContentChecker : MessageHolders.ContentChecker<Message> {

    /**
     * A video needs videoURL and a voice message needs audio_url. Any other type code answers
     * false.
     */
    override fun hasContentFor(message: Message, type: Byte): Boolean =
        when (type) {
            CONTENT_TYPE_VIDEO -> message.videoURL != null
            CONTENT_TYPE_VOICE -> message.audio_url != null
            else -> false
        }

    /**
     * The codes under which the custom holders are registered with MessageHolders.
     */
    companion object {
        const val CONTENT_TYPE_VIDEO: Byte = 1
        const val CONTENT_TYPE_VOICE: Byte = 2
    }
}
