package taldarel.model

import java.io.Serializable

/**
 * Serializable, so it can travel in a Bundle; name and image may be null.
 */
data class Trainer(
    val id: Int,
    val fullName: String?,
    val trainer_image: String?
) : Serializable
