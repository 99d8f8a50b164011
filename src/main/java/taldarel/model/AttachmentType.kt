/*
 * Attachment kinds keyed by string; ScheduleEvent compares its sub_type against these.
 */
package taldarel.model

enum class AttachmentType(val type: String) {
    Pdf("pdf"),
    Doc("doc"),
    Video("video"),
    Spreadsheet("spreadsheet")
}
