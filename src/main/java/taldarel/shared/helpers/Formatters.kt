/*
 * Converts between dates and the server's yyyy-MM-dd and yyyy-MM-dd HH:mm:ss strings, and formats
 * times for display. Each call makes its own SimpleDateFormat with Locale.UK and the device's time
 * zone, so no formatter is shared between calls.
 */
package taldarel.shared.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val SERVER_DATE = "yyyy-MM-dd"
private const val SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss"

/**
 * Returns null for null input or any parse error, and never throws.
 */
private fun parse(pattern: String, value: String?): Date? =
    value?.let { try { SimpleDateFormat(pattern, Locale.UK).parse(it) } catch (e: Exception) { null } }

fun serverDateTime(date: Date): String = SimpleDateFormat(SERVER_DATE_TIME, Locale.UK).format(date)

fun serverDate(date: Date): String = SimpleDateFormat(SERVER_DATE, Locale.UK).format(date)

fun strServerDate(value: String?): Date? = parse(SERVER_DATE, value)

fun strServerDateTime(value: String?): Date? = parse(SERVER_DATE_TIME, value)

fun String.dateTimeFromServer(): Date? = strServerDateTime(this)

/**
 * Uses full weekday and month names and a 12-hour clock.
 */
fun Date.longDateTime(): String = SimpleDateFormat("EEEE d MMMM yyyy, h:mm a", Locale.UK).format(this)

/**
 * Elapsed whole minutes, rounded down, pick the unit: 90 gives "1 hour ago", 150 gives "2 hours
 * ago" and 3000 gives "2 days ago".
 */
fun Date.timeAgo(): String {
    val minutes = ((System.currentTimeMillis() - time) / 60000).toInt()
    val (count, unit) = when {
        minutes < 60 -> minutes to "minute"
        minutes < 60 * 24 -> minutes / 60 to "hour"
        else -> minutes / (60 * 24) to "day"
    }
    // pluralise adds the s only when the count is not one, as in "1 minute ago".
    return "%d $unit".format(count).pluralise(count) + " ago"
}

/** Seconds as h:mm:ss. */
fun Int.stopwatchFormat(): String = "%d:%02d:%02d".format(this / 3600, this / 60 % 60, this % 60)

/** Seconds as hh:mm:ss. */
fun Int.timerFormat(): String = "%02d:%02d:%02d".format(this / 3600, this / 60 % 60, this % 60)

/** Seconds as mm:ss. */
fun Int.intervalFormat(): String = "%02d:%02d".format(this / 60, this % 60)

/** "3 resource" -> "3 resources": an s is added unless the count is one. */
fun String.pluralise(count: Int): String = if (count == 1) this else "${this}s"
