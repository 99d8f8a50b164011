/*
 * An assessment's page URL, optional instructions, attachments and record sheets.
 */
package taldarel.model

data class Assessment(
    val name: String,
    val url: String,
    val instructions: String?,
    val attachments: List<Attachment>,
    val record_sheets: List<RecordSheet>
)
