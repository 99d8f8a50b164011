/*
 * A progress photo with optional caption, date, photo_url and original_url.
 */
package taldarel.model

import java.io.Serializable

data class ProgressPhoto(
    val id: Int,
    val text: String?,
    val date: String?,
    val photo_url: String?,
    val original_url: String?
) : Serializable
