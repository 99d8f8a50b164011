/*
 * Shows a notification when a scheduled broadcast arrives. The intent's extras carry the id, title
 * and text. A tap opens InitialActivity through a one-shot PendingIntent. On Android O and later
 * the receiver sets the channel on the builder and registers that channel before posting. The
 * notification is built on every receive, but it is only posted while UserPreferences reports
 * scheduleEvents as true.
 */
package taldarel.shared.helpers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.taldarel.ptd.R
import taldarel.InitialActivity
import taldarel.store.UserPreferences

class AlarmBroadcastReceiver : BroadcastReceiver() {

        /**
         * Channel id shared by builder.setChannelId and the NotificationChannel created below, so
         * both must keep the same value.
         */
        private val channel by lazy { "com.ptd.channel" }
        override fun onReceive(
                context: Context?,
                intent: Intent?
        ) {
                Log.i(
                        "Notification",
                        "onReceive"
                )
                // The intent must not be null here, since the !! throws on null. A missing extra
                // gives id 0, so every such alarm reuses and replaces the same notification slot.
                val notificationId = intent!!.getIntExtra(
                        "notificationId",
                        0
                )

                // The notification id doubles as the request code, so alarms with different ids
                // keep separate PendingIntents. FLAG_ONE_SHOT lets each one fire only once.
                val pendingIntent =

                        PendingIntent.getActivity(
                                context,
                                notificationId,
                                Intent(
                                        context,
                                        InitialActivity::class.java
                                ),
                                PendingIntent.FLAG_IMMUTABLE or
                                        PendingIntent.FLAG_ONE_SHOT
                        )

                Log.i(
                        "Notification id",
                        notificationId.toString()
                )

                val builder = Notification
                        .Builder(
                                context
                        )
                // Channels exist only from API 26, so older devices skip the channel id and rely
                // on setPriority and setDefaults below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        builder.setChannelId(channel)
                val notification = builder
                        .setContentTitle(intent.getStringExtra("title"))
                        .setContentText(intent.getStringExtra("text"))
                        .setSmallIcon(R.drawable.small_icon)
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .build()

                // The cast needs a non-null context, since a null context makes the safe call
                // yield null and the cast fails.
                val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The channel is registered on every receive, before notify, so it exists by the
                // time the notification is posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        (
                                NotificationChannel(
                                        channel,
                                        "PTD",
                                        NotificationManager.IMPORTANCE_HIGH
                                )
                                )
                                .let {
                                        manager.createNotificationChannel(
                                                it
                                        )
                                        Log.i(
                                                "Notification",
                                                "createNotificationChannel"
                                        )
                                }
                }
                // Only the posting is gated by this preference. When it is false, everything above
                // still runs and the alarm is silently dropped.
                if (UserPreferences().scheduleEvents)
                        manager.notify(
                                notificationId,
                                notification
                        )
        }
}
