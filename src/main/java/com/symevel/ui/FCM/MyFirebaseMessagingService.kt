/*
 * Receives Firebase Cloud Messaging pushes and turns each one that has a title and body into a
 * local broadcast, a sound and a system notification that opens a screen chosen by the message's
 * type. onMessageReceived copies notification_type and notification_values from the data payload
 * into fields and into GlobalClass. It then calls handleDataMessage once for a notification block
 * and again when the data payload carries title and body keys. handleDataMessage broadcasts
 * "pushNotification", plays a sound through NotificationUtils and hands off to
 * setNotificationData, which builds the PendingIntent and posts on the "Default" channel.
 * setNotificationData reads notification_values from the field rather than a parameter, so the
 * data pass must run before either handleDataMessage call.
 */
package com.symevel.ui.FCM

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.notification.NotificationListActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalClass
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = MyFirebaseMessagingService::class.java.simpleName

    /**
     * Assigned only in showNotificationMessageWithBigImage.
     */
    private var notificationUtils: NotificationUtils? = null
    var notificationBuilder: NotificationCompat.Builder? = null
    var bmIcon: Bitmap? = null

    val channelId = "omneehome"

    var notification: Notification? = null
    var builder: NotificationCompat.Builder? = null
    var manager: NotificationManager? = null
    var notificatioId: Long = 0
    var context: Context = this

    var notificationManager: NotificationManager? = null

    var keyNotification: String = ""
    var keyValues: String = ""
    var notifyTitle: String? = ""
    var notifyMessage: String? = ""
    /**
     * Holds the data value under "gcm.notification.bedge"; it is only logged.
     */
    var notifiCount: String = ""
    /**
     * Set from the "notification_type" data key in both passes; it keeps its old value when a
     * message lacks the key.
     */
    var notification_type: String = ""

    /**
     * packageTitle and packageMessage come from the data keys "gcm.notification.title" and
     * "gcm.notification.body"; as fields they are not cleared between messages, and packageMessage
     * is the fallback text when a message has no notification block.
     */
    var packageTitle: String = ""
    var packageMessage: String = ""
    /**
     * setNotificationData puts this field into the intent extras, so it must be set before
     * handleDataMessage runs.
     */
    var notification_values: String = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.from!!)

        // This first pass reads notification_type before the notification block is handled, so the
        // handleDataMessage call below routes by this message's type. Without this pass it would
        // route by whatever type the previous message left in the field.
        try {
            val data = remoteMessage.data
            for ((keyI, valueI) in data) {
                Log.d("1----=----", "key, " + keyI + " value " + valueI)
                if (keyI == "notification_type") {
                    notification_type = valueI
                    // Copying into GlobalClass statics keeps the latest type and values after this
                    // call returns.
                    GlobalClass.NOTIFICATION_TYPE = notification_type
                    Applog.E("notification_type...........$notification_type")
                }
                if (keyI == "notification_values") {
                    notification_values = valueI
                    GlobalClass.NOTIFICATION_VALUES = notification_values
                    Applog.E("notification_type...........$notification_type")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Title and body are forced non-null with !!, so a block missing either throws, is logged
        // here, and handleDataMessage is skipped for it.
        if (remoteMessage.notification != null) {
            try {
                Log.e(TAG, "Notification Body: ${remoteMessage.notification!!.body!!}")
                notifyTitle = remoteMessage.notification!!.title
                notifyMessage = remoteMessage.notification!!.body
                Log.e("notifyTitle", "=== $notifyTitle---notCount------$notifiCount")
                handleDataMessage(notifyTitle!!, notifyMessage!!, notification_type, remoteMessage)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }
        }

        // A message with both a notification block and the title/body data keys reaches
        // handleDataMessage twice; since every post uses id 0, the second notification replaces
        // the first.
        if (remoteMessage.data.isNotEmpty()) {
            Applog.e("====>", "x")
            Log.e(TAG, "Data Payload: " + remoteMessage.data.toString())
            try {
                val data = remoteMessage.data
                for ((key, value) in data) {
                    keyNotification = key
                    keyValues = value
                    Applog.E("-------------------$keyNotification")
                    Applog.E("-------------------$keyValues")
                    if (keyNotification == "gcm.notification.bedge") {
                        notifiCount = keyValues
                        Applog.E("notCount-3---------====$notifiCount")
                    }
                    if (keyNotification == "gcm.notification.title") {
                        packageTitle = keyValues
                    }
                    if (keyNotification == "gcm.notification.body") {
                        packageMessage = keyValues
                    }

                    if (keyNotification == "notification_type") {
                        notification_type = keyValues
                        Applog.E("notification type...........$notification_type")
                    }

                    if (keyNotification == "notification_values") {
                        notification_values = keyValues
                        Applog.E("notification_values...........$notification_values")
                    }
                }

                // Both keys must have been seen, in this message or an earlier one, because the
                // fields are not reset.
                if (packageTitle.isNotEmpty() && packageMessage.isNotEmpty()) {
                    handleDataMessage(
                        packageTitle,
                        packageMessage,
                        notification_type,
                        remoteMessage
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }
        }
        Log.d("msg", "onMessageReceived: " + remoteMessage.data["message"])
    }


    /**
     * Both branches of the background check take the same three steps: a local broadcast, a sound
     * and setNotificationData. The title and message are only logged, because setNotificationData
     * rereads its text from remoteMessage and packageMessage. An exception thrown before
     * setNotificationData, such as from the sound, is logged and nothing is posted.
     */
    private fun handleDataMessage(
        title: String,
        message: String,
        notification_type: String,
        remoteMessage: RemoteMessage
    ) {
        try {
            Applog.E("notCount-4---------====$title   $message   $notification_type")
            if (!NotificationUtils.isAppIsInBackground(applicationContext)) {

                // The broadcast has no extras; receivers get only the signal.
                val pushNotification = Intent("pushNotification")
                LocalBroadcastManager.getInstance(this@MyFirebaseMessagingService)
                    .sendBroadcast(pushNotification)

                val notificationUtils = NotificationUtils(applicationContext)
                notificationUtils.playNotificationSound()
                setNotificationData(remoteMessage,notification_type )

            } else {
                val pushNotification = Intent("pushNotification")
                LocalBroadcastManager.getInstance(this@MyFirebaseMessagingService)
                    .sendBroadcast(pushNotification)

                val notificationUtils = NotificationUtils(applicationContext)
                notificationUtils.playNotificationSound()
                setNotificationData(remoteMessage,notification_type)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Json Exception: ${e.message}")
        }
    }

    /**
     * Four types that match GlobalClass constants open NotificationListActivity, with
     * Send_Notification set to that constant. Any other type, including the empty default, opens
     * HomeActivity with the raw type. For example, a type equal to NOTIFICATION_NEWS_TYPE yields
     * NotificationListActivity with Send_Notification set to that constant and notification_values
     * taken from the field. Failures are printed and nothing is posted.
     */
    private fun setNotificationData(remoteMessage: RemoteMessage, notification_type: String) {
        try {

            var intent = Intent()

            try {
                if (notification_type == GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE) {
                    intent = Intent(applicationContext, NotificationListActivity::class.java)
                    intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE)
                    intent.putExtra("notification_values", notification_values)
                } else if (notification_type == GlobalClass.NOTIFICATION_NEWS_TYPE) {
                    intent = Intent(applicationContext, NotificationListActivity::class.java)
                    intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_NEWS_TYPE)
                    intent.putExtra("notification_values", notification_values)
                } else if (notification_type == GlobalClass.NOTIFICATION_EVENT_TYPE) {
                    intent = Intent(applicationContext, NotificationListActivity::class.java)
                    intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_EVENT_TYPE)
                    intent.putExtra("notification_values", notification_values)
                } else if (notification_type == GlobalClass.NOTIFICATION_COMPLAINT_TYPE) {
                    intent = Intent(applicationContext, NotificationListActivity::class.java)
                    intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_COMPLAINT_TYPE)
                    intent.putExtra("notification_values", notification_values)
                } else {
                    intent = Intent(applicationContext, HomeActivity::class.java)
                    intent.putExtra("Send_Notification", notification_type)
                    intent.putExtra("notification_values", notification_values)
                    Log.e("Send_Notif BG-=====>", "No data")
                }
                // setFlags replaces every flag set before it, so the CLEAR_TOP added here is
                // dropped. The NEW_TASK and CLEAR_TASK set next are in turn replaced after the
                // try, leaving only SINGLE_TOP and CLEAR_TOP.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // If the branch above threw, intent may still be the blank Intent() with no target,
            // and it is wrapped anyway.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets this pending intent be sent only once. Request code 0 is shared
            // by every notification posted here, so FLAG_UPDATE_CURRENT puts this message's extras
            // on it.
            val pendingIntent = PendingIntent.getActivity(
                this@MyFirebaseMessagingService,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )


            // "FIA App" is used only for messages without a notification block. With a block,
            // title!! throws on a null title, the outer catch prints it, and nothing is posted.
            var title: String = "FIA App"

            if (remoteMessage.notification != null) {
                title = remoteMessage.notification!!.title!!
            }
            // setAutoCancel(true) dismisses the notification when it is tapped. The text is the
            // notification body, or packageMessage for a data-only message.
            val notificationBuilder =
                NotificationCompat.Builder(this, "Default")
                    .setSmallIcon(R.drawable.ic_fia_logo_vector_nw)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentText(remoteMessage.notification?.body ?: packageMessage)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)


            val notificationManager =
                this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


            // On API 26 and up a notification needs an existing channel whose id matches the
            // builder's "Default". Creating a channel with an id that already exists is allowed,
            // so this runs on every message, and the importance stays as first created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val channel = NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                val channel = NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)

            }

            // With the fixed id 0, each post replaces the one already shown, so at most one
            // notification from this service is visible.
            notificationManager.notify(0, notificationBuilder.build())
            Log.d("Notification: msg", "onMessageReceived: " + remoteMessage.data["message"])
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Replaces the caller's intent flags with NEW_TASK and CLEAR_TASK, keeps the NotificationUtils
     * instance in the field, and passes the image URL on to showNotificationMessage.
     */
    private fun showNotificationMessageWithBigImage(
        context: Context,
        title: String,
        message: String,
        imageUrl: String,
        intent: Intent
    ) {
        notificationUtils = NotificationUtils(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationUtils!!.showNotificationMessage(title, message, intent, imageUrl)
    }

    /**
     * Opens a blocking connection on the calling thread and decodes the response. decodeStream
     * returns null when the bytes are not an image, and an IOException is printed and returns
     * null. A URL that does not give an HttpURLConnection fails the cast and throws out of the
     * method, because only IOException is caught.
     */
    fun getBitmapFromURL(strURL: String): Bitmap? {
        try {
            val url = URL(strURL)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            return BitmapFactory.decodeStream(input)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

}
