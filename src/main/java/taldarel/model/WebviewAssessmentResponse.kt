/*
 * Fields of an assessment web view response, all optional.
 */
package taldarel.model

data class WebviewAssessmentResponse(
    val event: String?,
    val saved: Boolean?,
    val sheets: List<RecordSheet>?,
    val testId: String?,
    val sheetId: String?
)
