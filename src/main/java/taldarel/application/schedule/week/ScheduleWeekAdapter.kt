/*
 * Lists a week's events just as the day list does, except that each time label also names the
 * weekday and date.
 */
package taldarel.application.schedule.week

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import taldarel.application.schedule.day.ScheduleDayAdapter

/** The day list's rows, each with its day. */
class ScheduleWeekAdapter(context: Context) : ScheduleDayAdapter(context) {

    override fun dateLabel(date: Date): String = SimpleDateFormat("EEE d MMM, h:mm a", Locale.UK).format(date)
}
