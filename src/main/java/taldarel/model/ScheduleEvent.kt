/*
 * A scheduled event, and the values worked out from its type strings: enum type, check-in state,
 * icon and action label. No getter throws on a missing or unknown string; each one falls back to a
 * default instead.
 */
package taldarel.model

import androidx.annotation.DrawableRes

import com.taldarel.ptd.R

import java.io.Serializable

data class ScheduleEvent(
    val id: Int,
    val type: String?,
    val sub_type: String,
    val title: String?,
    val date: String,
    val note: String?,
    var checked_in_as: String?,
    val linked_item: LinkedItem?
) : Serializable {

    /**
     * What the event links to: a URL and loosely typed data.
     */
    data class LinkedItem(
        val url: String?,
        val data: Map<String, Any?>?
    ) : Serializable

    val heading: String get() = title ?: ""

    /**
     * Null when type is null or matches no ScheduleEventType.
     */
    val eventType: ScheduleEventType?
        get() = ScheduleEventType.values().firstOrNull { it.type == type }

    // Not checked in yet counts as missed
    val checkedIn: CheckInState
        get() = CheckInState.values().firstOrNull { it.type == checked_in_as } ?: CheckInState.Missed

    /**
     * Only Yes counts; No and Missed both leave the event incomplete.
     */
    fun isComplete(): Boolean = checkedIn == CheckInState.Yes

    /**
     * Annotates the getter, so lint checks the returned Int as a drawable resource.
     */
    @get:DrawableRes
    val icon: Int
        get() = when (eventType) {
            ScheduleEventType.UpdateProgress -> R.drawable.icon_event_progress
            ScheduleEventType.Assessment -> R.drawable.icon_event_assessment
            ScheduleEventType.FillForm -> R.drawable.icon_event_form
            ScheduleEventType.Program -> R.drawable.icon_event_workout
            ScheduleEventType.ViewCoaching -> R.drawable.icon_event_coaching
            ScheduleEventType.Habit -> R.drawable.icon_event_habit
            // An unknown or missing type gets the note icon.
            null -> R.drawable.icon_event_note
        }

    /**
     * UpdateProgress, Habit and unknown types have no action, so their label is empty.
     */
    val actionButtonLabel: String
        get() = when (eventType) {
            ScheduleEventType.Assessment -> "Start Assessment"
            ScheduleEventType.FillForm -> "Fill In Form"
            ScheduleEventType.Program -> "Start Workout"
            // The label follows sub_type; "doc" and any unlisted value fall through to "Read
            // Document".
            ScheduleEventType.ViewCoaching -> when (sub_type) {
                AttachmentType.Video.type -> "Watch Video"
                AttachmentType.Pdf.type -> "View PDF"
                AttachmentType.Spreadsheet.type -> "View Spreadsheet"
                else -> "Read Document"
            }
            else -> ""
        }

    /**
     * Picks the label from the argument alone; the event's own fields are never read.
     */
    fun actionButtonLabel(type: ScheduleEventLogbookType): String = when (type) {
        ScheduleEventLogbookType.Adherence -> "Update Adherence Chart"
        ScheduleEventLogbookType.FoodDiary -> "Update Food Diary"
        ScheduleEventLogbookType.ProgressPhoto -> "Add Progress Photo"
        ScheduleEventLogbookType.ResultsTracking -> "Update Results"
    }
}
