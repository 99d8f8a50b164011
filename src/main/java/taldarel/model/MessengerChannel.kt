/*
 * A chat channel with a preview of its last message.
 */
package taldarel.model

import java.util.Date

import taldarel.shared.helpers.strServerDateTime

data class MessengerChannel(
    val id: Int,
    val name: String,
    val image_url: String?,
    val isGroup: Boolean,
    val enabled: Boolean,
    val last_message_text: String?,
    val last_message_time: String?
) {
    /**
     * Returns the current time when last_message_time is null or not in yyyy-MM-dd HH:mm:ss form;
     * it is worked out anew on each read.
     */
    val lastMessageTime: Date get() = strServerDateTime(last_message_time) ?: Date()
}
