package taldarel.model

import com.stfalcon.chatkit.commons.models.IUser
import com.stfalcon.chatkit.commons.models.MessageContentType
import java.util.Date

import taldarel.shared.helpers.strServerDateTime

// A chat message. imageUrl is set for photos only: a message with an imageUrl is shown as an image.
data class Message(
    override val id: String,
    override val text: String?,
    override val user: Author,
    val created_at: String?,
    override val imageUrl: String?,
    val photoURL: String?,
    val videoURL: String?,
    val videoThumbURL: String?,
    val audio_url: String?,
    val media_duration: String?,
    val seenBy: List<Int>?
) : MessageContentType, MessageContentType.Image {

    override val createdAt: Date get() = strServerDateTime(created_at) ?: Date()

    data class Author(
        override val id: String,
        override val name: String?,
        override val avatar: String?
    ) : IUser
}
