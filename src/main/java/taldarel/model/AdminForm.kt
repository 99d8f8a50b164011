/*
 * A form's id, name and field names; it is Serializable, so it can go in a Bundle or Intent extra.
 */
package taldarel.model

import java.io.Serializable

data class AdminForm(
    val id: Int,
    val name: String,
    val fields: List<String>
) : Serializable
