// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: a message with content of its
// own (shown by the holders registered for its type); an Image is shown by the image holders when it has an url.
package com.stfalcon.chatkit.commons.models

interface MessageContentType : IMessage {
    interface Image : IMessage {
        val imageUrl: String?
    }
}
