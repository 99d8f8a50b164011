/*
 * Checks, under Robolectric against a test server, that fetching the signed-in client's schedule
 * sets one alarm ahead of a coming event, that delivering that alarm posts a notification titled
 * with the event, and that turning reminders off stops both. Shadows of the alarm and notification
 * managers show what was scheduled and posted.
 */
package taldarel.shared.helpers

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taldarel.TestServer
import taldarel.idle
import taldarel.store.UserPreferences

@RunWith(RobolectricTestRunner::class)
class LocalNotificationsManagerTest {

    @get:Rule
    val server = TestServer()

    @Test
    fun remindsOfComingEventsAtTheChosenAlertTimeWhenRemindersAreOn() {
        server.signIn("client@example.com", "client123")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val alarms = shadowOf(alarmManager)
        val notifications = shadowOf(notificationManager)
        // the workout is in two hours; reminders 15 minutes before
        val eventTime = (System.currentTimeMillis() / 1000 + 7200) * 1000
        server.server.bag("clients", "2").getAsJsonArray("events")[0].asJsonObject
            .addProperty("date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(Date(eventTime)))
        UserPreferences().scheduleEventTime = 1

        LocalNotificationsManager(activity).fetchSchedule()
        // Fetching finishes asynchronously, so the test idles until an alarm appears.
        server.idleUntil { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        // With the chosen alert time the alarm fires 15 × 60,000 = 900,000 ms before the event.
        assertEquals(eventTime - 15 * 60_000, alarm.triggerAtTime)

        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmBroadcastReceiver::class.java.name, intent.component!!.className)
        // The alarm is delivered by calling the receiver directly with its saved intent.
        AlarmBroadcastReceiver().onReceive(activity, intent)
        val notification = notifications.getNotification(1)
        assertEquals("Full Body A", shadowOf(notification).contentTitle)

        // reminders off: no alarms are set and an alarm set before shows nothing
        UserPreferences().scheduleEvents = false
        // Clears the earlier notification so the check below sees only this delivery.
        notificationManager.cancelAll()
        AlarmBroadcastReceiver().onReceive(activity, intent)
        assertTrue(notifications.allNotifications.isEmpty())
        // Removes the earlier alarm so an empty list below means fetchSchedule set none.
        alarmManager.cancel(alarm.operation)
        LocalNotificationsManager(activity).fetchSchedule()
        // Plain idling is used because waiting for no alarms would end at once.
        idle()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
