/*
 * Shows the splash layout and then decides which screen comes first. onCreate stores the context
 * and calls openNotificationData. That method reads the notification type from the launch intent's
 * extras, or, when extras exist but carry no type, the type kept in GlobalClass. A recognised type
 * opens NotificationListActivity. Every other path, including no extras at all and any exception,
 * calls splashTimeOut, which starts HomeActivity from a Timer after GlobalClass.SPLASH_TIMEOUT.
 * Every launch clears the task.
 */
package com.symevel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDex

import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.notification.NotificationListActivity
import com.symevel.utils.Applog
import com.symevel.utils.GlobalClass

import java.util.Timer
import java.util.TimerTask

class SplashActivity : AppCompatActivity() {

    /**
     * This is set to the activity in onCreate, and the TimerTask in splashTimeOut reads it. It
     * must be assigned before openNotificationData can schedule that task; otherwise the read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install loads the app's secondary dex files before this activity's own code
        // runs. On Android 5.0 and later the runtime already does this, and the call changes
        // nothing.
        MultiDex.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        context = this
        openNotificationData()
    }

    /**
     * The four recognised types are the GlobalClass constants for open-screen, event, complaint
     * and news. The intent's type is checked first, and GlobalClass.NOTIFICATION_TYPE is checked
     * only when that type is null or empty. Exactly one activity start or one timer results from
     * each call.
     */
    private fun openNotificationData() {
        try {
            if (intent.extras != null) {
                for (key in intent.extras!!.keySet()) {
                    Log.e("Splash Data ---->", intent.extras!!.keySet().toString())
                }

                // getString returns null when a key is absent or holds something other than a
                // string. thisNotiData is passed on as it is, null included.
                val thisNotiType = intent.extras!!.getString("Send_Notification")
                val thisNotiData = intent.extras!!.getString("notification_values")

                Applog.E("Send_Notification SPL===>$thisNotiType")

                Applog.E("global type::: ${GlobalClass.NOTIFICATION_TYPE}")
                // NOTIFICATION_VALUES is only logged here. Every branch below forwards
                // thisNotiData from the intent instead.
                Applog.E("NOTIFICATION_VALUES SPL::: ${GlobalClass.NOTIFICATION_VALUES}")
                Applog.E("notification_values SPL::: $thisNotiData")

                // A type sent with the notification wins over the globally stored one
                if (!thisNotiType.equals("", ignoreCase = false) && thisNotiType != null) {
                    if (thisNotiType == GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE) {
                        // As below, NEW_TASK together with CLEAR_TASK empties the task, so back from
                        // the list does not return to the splash screen.
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra("Send_Notification", GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE)
                        i.putExtra("notification_values", thisNotiData)
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                    } else if (thisNotiType == GlobalClass.NOTIFICATION_EVENT_TYPE) {
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra(
                            "Send_Notification",
                            GlobalClass.NOTIFICATION_EVENT_TYPE
                        )
                        i.putExtra("notification_values", thisNotiData)
                        // Only the event and news branches add a className extra. The open-screen
                        // and complaint launches leave it out, in both halves of this method.
                        i.putExtra("className", "event")
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                    } else if (thisNotiType == GlobalClass.NOTIFICATION_COMPLAINT_TYPE) {
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra(
                            "Send_Notification",
                            GlobalClass.NOTIFICATION_COMPLAINT_TYPE
                        )
                        i.putExtra("notification_values", thisNotiData)
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                    } else if (thisNotiType == GlobalClass.NOTIFICATION_NEWS_TYPE) {
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra(
                            "Send_Notification",
                            GlobalClass.NOTIFICATION_NEWS_TYPE
                        )
                        i.putExtra("notification_values", thisNotiData)
                        i.putExtra("className", "news")
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                    } else {
                        // A type in the intent that matches none of the four goes straight to the
                        // delayed Home launch. The global type is not consulted in that case.
                        splashTimeOut()
                    }
                } else {
                    // This is the same four-way mapping as above, read from the global type
                    // instead. Each branch resets NOTIFICATION_TYPE to "" after starting the list,
                    // so a stored type is cleared once it has been used.
                    if (GlobalClass.NOTIFICATION_TYPE == GlobalClass.NOTIFICATION_NEWS_TYPE) {
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra(
                            "Send_Notification",
                            GlobalClass.NOTIFICATION_NEWS_TYPE
                        )
                        // thisNotiData still comes from this intent's extras, even though the type
                        // came from GlobalClass.
                        i.putExtra("notification_values", thisNotiData)
                        i.putExtra("className", "news")
                        i.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                        GlobalClass.NOTIFICATION_TYPE = ""
                    } else if (GlobalClass.NOTIFICATION_TYPE == GlobalClass.NOTIFICATION_EVENT_TYPE) {
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra(
                            "Send_Notification",
                            GlobalClass.NOTIFICATION_EVENT_TYPE
                        )
                        i.putExtra("notification_values", thisNotiData)
                        i.putExtra("className", "event")
                        i.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                        GlobalClass.NOTIFICATION_TYPE = ""
                    } else if (GlobalClass.NOTIFICATION_TYPE == GlobalClass.NOTIFICATION_COMPLAINT_TYPE) {
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra(
                            "Send_Notification",
                            GlobalClass.NOTIFICATION_COMPLAINT_TYPE
                        )
                        i.putExtra("notification_values", thisNotiData)
                        i.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                        GlobalClass.NOTIFICATION_TYPE = ""
                    } else if (GlobalClass.NOTIFICATION_TYPE == GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE) {
                        val i = Intent(applicationContext, NotificationListActivity::class.java)
                        i.putExtra("Send_Notification", GlobalClass.NOTIFICATION_OPEN_SCREEN_TYPE)
                        i.putExtra("notification_values", thisNotiData)
                        i.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                        GlobalClass.NOTIFICATION_TYPE = ""
                    } else {
                        splashTimeOut()
                    }
                }
            } else {
                // With no extras at all, even a stored global type is ignored and Home opens after
                // the splash delay.
                splashTimeOut()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown while routing, such as one from reading the extras, falls back
            // to the same delayed Home launch.
            splashTimeOut()
        }
    }


    /**
     * Schedules one launch of HomeActivity after GlobalClass.SPLASH_TIMEOUT milliseconds,
     * converted to Long for Timer.schedule. The method itself returns at once. For example, a
     * timeout of 3000 opens Home three seconds after this call, and the splash layout stays on
     * screen until then.
     */
    private fun splashTimeOut() {
        try {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                // run() executes on the Timer's own background thread, not the main thread. It
                // relies on the context field assigned in onCreate.
                override fun run() {
                    val i = Intent(context, HomeActivity::class.java)
                    // className is always Home here. The notification launches above set event or
                    // news, or no className at all.
                    i.putExtra("className", "Home")
                    i.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(i)
                }
            }, GlobalClass.SPLASH_TIMEOUT.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
