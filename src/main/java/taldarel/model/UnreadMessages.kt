/*
 * The count of unread messages, wrapped as one object.
 */
package taldarel.model

data class UnreadMessages(
    val count: Int
)
