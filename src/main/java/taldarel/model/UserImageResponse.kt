/*
 * A response holding an image URL, which may be null.
 */
package taldarel.model

data class UserImageResponse(
    val image_url: String?
)
