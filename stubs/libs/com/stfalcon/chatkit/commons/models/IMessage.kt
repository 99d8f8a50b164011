// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: a chat message.
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IMessage {
    val id: String
    val text: String?
    val user: IUser
    val createdAt: Date
}
