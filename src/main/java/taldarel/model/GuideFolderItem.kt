package taldarel.model

/**
 * An item of a guides folder, known only by its attachment_id.
 */
data class GuideFolderItem(
    val attachment_id: Int
)
