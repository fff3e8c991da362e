/*
 * Plays the default notification sound and posts notifications that open a given Intent, with an
 * optional picture fetched from a URL. It can also tell whether the app has a foreground process.
 * showNotificationMessage builds the notification, downloads the image on the calling thread,
 * makes sure the channel exists on Android O and later, and then posts it.
 */
package com.symevel.ui.FCM

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.symevel.R

import java.net.URL

class NotificationUtils(private val context: Context) {

    fun playNotificationSound() {
        try {
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // getRingtone may return null, and then nothing plays; any other failure is only
            // printed.
            RingtoneManager.getRingtone(context, soundUri)?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Posts a notification on channel "Default" that opens intent; imageUrl, if it loads, is shown big. */
    fun showNotificationMessage(title: String, message: String, intent: Intent, imageUrl: String) {
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that match by action, data and
        // component share one PendingIntent, whose extras become those of the latest call.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_fia_logo_vector_nw)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        val bitmap = try {
            // The download runs on the calling thread. On the main thread Android refuses network
            // access, so the exception is caught and the notification goes out without a picture;
            // an empty URL or an undecodable stream also gives null.
            if (imageUrl.isEmpty()) null else URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (bitmap != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "Default channel", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // The id is the millisecond clock cut to an Int, so each post normally gets its own id and
        // notifications stack instead of replacing each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "Default"

        /** True unless a foreground process of this app is running. */
        fun isAppIsInBackground(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A missing process list counts as background.
            val processes = activityManager.runningAppProcesses ?: return true
            for (process in processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    process.pkgList?.contains(context.packageName) == true
                ) {
                    return false
                }
            }
            return true
        }
    }
}
