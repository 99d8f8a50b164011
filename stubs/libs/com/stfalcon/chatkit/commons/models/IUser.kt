// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: a message's author.
package com.stfalcon.chatkit.commons.models

interface IUser {
    val id: String
    val name: String?
    val avatar: String?
}
