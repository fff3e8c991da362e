/*
 * Receives push messages as a broadcast and first plays a notification sound. It then copies the
 * badge, title and body extras into fields, and the notification_type and notification_values
 * extras into both fields and GlobalClass, where other screens can read them. All parsing runs in
 * one try block, so any exception ends it silently after whatever assignments already ran.
 * setCallData maps a type to a target activity: the four known GlobalClass types open
 * NotificationListActivity and anything else opens HomeActivity. Each intent carries the type as
 * Send_Notification plus the raw values string.
 */
package com.symevel.ui.FCM

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.legacy.content.WakefulBroadcastReceiver

import com.symevel.ui.home.HomeActivity
import com.symevel.ui.notification.NotificationListActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalClass

class FirebaseBackgroundService : WakefulBroadcastReceiver() {
    private val TAG = "FirebaseService"
    /**
     * Set to true once any extras key contains the substring data; nothing in onReceive sets it
     * back to false.
     */
    var notification_flag = false
    var title: String? = null
    var message: String? = null
    var noti_type: String? = null
    var notification_values: String? = null

    var bedge: String? = null
    var room_number: String? = null
    var patient_id: String? = null
    var doctor_id: String? = null
    private var resultIntent: Intent? = null
    var builder: NotificationCompat.Builder? = null
    override fun onReceive(context: Context, intent: Intent) {

        // The sound plays first and in its own try, so a sound failure is only logged and extras
        // parsing still runs.
        try {
            NotificationUtils(context).playNotificationSound()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Applog.E("Not sound exaption bg")
        }


        try {
            if (intent.extras != null) {
                for (key in intent.extras!!.keySet()) {
                    Log.e("key bg noti---->", intent.extras!!.keySet().toString())
                    if (key.contains("data")) {
                        notification_flag = true
                    } else if (key == "gcm.notification.badge") {
                        bedge = intent.extras!!.getString("gcm.notification.bedge")
                        Applog.E("bedge---=back-=-=$bedge")
                    }
                }
                if (intent.extras != null) {
                    // Each of these fields is overwritten only when its key is present, so an
                    // absent key leaves the field's previous value in place.
                    if (intent.extras!!.getString("gcm.notification.bedge") != null) {
                        bedge = intent.extras!!.getString("gcm.notification.bedge")
                    }
                    if (intent.extras!!.getString("gcm.notification.title") != null) {
                        title = intent.extras!!.getString("gcm.notification.title")
                    }
                    if (intent.extras!!.getString("gcm.notification.body") != null) {
                        message = intent.extras!!.getString("gcm.notification.body")
                    }


                    noti_type = intent.extras!!.getString("notification_type")
                    notification_values = intent.extras!!.getString("notification_values")
                    Applog.E("bg notification===>$noti_type")
                    // The !! throws when notification_type is absent, before either global is
                    // written; if only notification_values is absent, NOTIFICATION_TYPE is updated
                    // but NOTIFICATION_VALUES keeps its old value.
                    GlobalClass.NOTIFICATION_TYPE = noti_type!!
                    GlobalClass.NOTIFICATION_VALUES = notification_values!!
                    if (noti_type != null) {

                        Applog.E("notification type bg:: $noti_type")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setCallData(mContext: Context, noti_type: String?, notification_values: String?) {
        var intent = Intent()

        if (noti_type == GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE) {

            intent = Intent(mContext, NotificationListActivity::class.java)
            intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE)
            intent.putExtra("notification_values", notification_values)


        } else if (noti_type == GlobalClass.NOTIFICATION_NEWS_TYPE) {

            intent = Intent(mContext, NotificationListActivity::class.java)
            intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_NEWS_TYPE)
            intent.putExtra("notification_values", notification_values)

        } else if (noti_type == GlobalClass.NOTIFICATION_EVENT_TYPE) {

            intent = Intent(mContext, NotificationListActivity::class.java)
            intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_EVENT_TYPE)
            intent.putExtra("notification_values", notification_values)

        } else if (noti_type == GlobalClass.NOTIFICATION_COMPLAINT_TYPE) {

            intent = Intent(mContext, NotificationListActivity::class.java)
            intent.putExtra("Send_Notification", GlobalClass.NOTIFICATION_COMPLAINT_TYPE)
            intent.putExtra("notification_values", notification_values)

        }
        else {

            // Unknown or null types land here, so noti_type is forwarded unchanged as
            // Send_Notification and may be null.
            intent = Intent(mContext, HomeActivity::class.java)
            intent.putExtra("Send_Notification", noti_type)
            intent.putExtra("notification_values", notification_values)
            Log.e("Send_Notif BG-=====>", "No data")
        }
        // CLEAR_TOP means that if the target activity is already running in the task, the
        // activities above it are closed instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
