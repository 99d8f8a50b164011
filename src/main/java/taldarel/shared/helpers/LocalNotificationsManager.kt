/*
 * fetchSchedule checks the settings and asks the server for the events from today to seven days
 * on. On a reply it hands them to scheduleAlarms, which sets one AlarmManager alarm for each event
 * still ahead. The call is asynchronous, and failures or empty replies schedule nothing. Alarms
 * are keyed by event id, so running it again replaces an event's alarm rather than adding a second
 * one.
 */
package taldarel.shared.helpers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import taldarel.model.AlertTime
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEvents
import taldarel.networking.NetworkProvider
import taldarel.store.UserPreferences

/** Sets an alarm for each of the coming week's events, at the alert time chosen in the settings, when reminders are on. */
class LocalNotificationsManager(private val context: Context) {

    private val prefs = UserPreferences()

    fun fetchSchedule() {
        // When reminders are off or no identifiers are stored, nothing is fetched.
        if (!prefs.scheduleEvents) return
        val identifiers = prefs.identifiers ?: return
        // Seven days from now; only its date part is sent to the server.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }.time

        // Replies arrive on the main thread through NetworkProvider's callback executor.
        NetworkProvider.ptdApi().getScheduleEvents(identifiers.trainer, identifiers.client, serverDate(Date()), serverDate(end))
            .enqueue(object : Callback<ScheduleEvents> {
                override fun onResponse(call: Call<ScheduleEvents>, response: Response<ScheduleEvents>) {
                    // An error reply has no body, so nothing is scheduled.
                    response.body()?.let { scheduleAlarms(it.events) }
                }

                // Failures are dropped, and any alarms already set stay in place.
                override fun onFailure(call: Call<ScheduleEvents>, t: Throwable) {}
            })
    }

    private fun scheduleAlarms(events: List<ScheduleEvent>) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The stored id is the AlertTime's position in its list; an out-of-range id means AtTime.
        val alertTime = AlertTime.alertTimeForId(prefs.scheduleEventTime)

        for (event in events) {
            // Events whose date does not parse as a date-time are skipped.
            val date = strServerDateTime(event.date) ?: continue
            // For example, OneHour on an event at 18:00 gives an alarm at 17:00.
            val time = date.time - alertTime.minutes * 60_000L
            // Alert times already in the past are skipped.
            if (time < System.currentTimeMillis()) continue

            val intent = Intent(context, AlarmBroadcastReceiver::class.java)
                .putExtra("notificationId", event.id)
                .putExtra("title", event.heading)
                .putExtra("text", date.longDateTime())
            // Using event.id as the request code keeps one PendingIntent per event.
            // FLAG_UPDATE_CURRENT replaces its extras, and FLAG_IMMUTABLE is required from Android
            // 12 on.
            val pendingIntent = PendingIntent.getBroadcast(context, event.id, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            // set replaces any alarm held for the same PendingIntent. RTC_WAKEUP wakes the device,
            // though the system may deliver the alarm late.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
    }
}
