/*
 * Turns each incoming broadcast into one system notification whose title and text come from the
 * intent's "title" and "text" extras. onReceive fills a NotificationCompat builder with lights,
 * vibration, the default notification sound and a tap action that opens MainActivity. It then
 * passes the builder to Pushy to assign a notification channel, and posts the result through
 * NotificationManager. The channel has to be set before build(), because build() captures the
 * builder's settings at that moment.
 */
package taldarel.networking

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.taldarel.ptd.R
import me.pushy.sdk.Pushy
import taldarel.application.main.MainActivity

class PushReceiver : BroadcastReceiver() {

        /**
         * If an extra is missing it becomes an empty string, so a push without "title" or "text"
         * still posts a notification with blank text. The lights blink red, 1000 ms on and 1000 ms
         * off. The vibration pattern is 0 ms delay, 400 ms buzz, 250 ms pause and 400 ms buzz. The
         * tap intent always uses request code 0 with FLAG_UPDATE_CURRENT, so every push reuses the
         * same PendingIntent.
         */
        override fun onReceive(context: Context, intent: Intent) {
                // Initialize notification builder
                val builder =
                        NotificationCompat.Builder(
                                        context
                                )
                                .setAutoCancel(true)
                                .setSmallIcon(R.drawable.icon_schedule_workout)
                                .setContentTitle(intent.getStringExtra("title") ?: "")
                                .setContentText(intent.getStringExtra("text") ?: "")
                                .setLights(
                                        Color.RED,
                                        1000,
                                        1000
                                )
                                .setVibrate(
                                        longArrayOf(
                                                0,
                                                400,
                                                250,
                                                400
                                        )
                                )
                                .setSound(
                                        RingtoneManager.getDefaultUri(
                                                RingtoneManager.TYPE_NOTIFICATION
                                        )
                                )
                                .setContentIntent(
                                        PendingIntent.getActivity(
                                                context,
                                                0,
                                                Intent(
                                                        context,
                                                        MainActivity::class.java
                                                ),
                                                PendingIntent.FLAG_IMMUTABLE or
                                                        PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                )


                // Assign the notification channel
                Pushy.setNotificationChannel(
                        builder,
                        context
                )

                // Get an instance of the NotificationManager service
                val notificationManager =

                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The notification id is fixed at 1, so a new push replaces the notification still
                // showing instead of adding another.
                notificationManager.notify(
                        1,
                        builder.build()
                )
        }
}
