/*
 * Sends the Firebase receive broadcast with data keys and a notification title and body. It then
 * checks that the data's type and values are stored in `GlobalClass`. It launches the splash with
 * the same data, as a tap on the tray notification would. The test repeats this for two values to
 * show that the splash routes to the notification list each time and empties the stored type
 * afterwards.
 */
package com.symevel.ui.FCM

import android.content.Intent
import android.os.Looper
import com.symevel.AppTest
import com.symevel.ui.SplashActivity
import com.symevel.ui.notification.NotificationListActivity
import com.symevel.utils.GlobalClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FirebaseBackgroundServiceTest : AppTest() {

    /** The push broadcast, then a tap on its tray notification: the launcher intent carries the message's data keys. */
    private fun pushThenTap(type: String, values: String): Intent {
        val data = Intent().putExtra("notification_type", type).putExtra("notification_values", values)
        // The data extras are copied onto the broadcast together with the notification title and
        // body keys.
        context.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data)
            .putExtra("gcm.notification.title", "Complaint #1 updated").putExtra("gcm.notification.body", "Closed."))
        // Idling delivers the broadcast to its receiver on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(type to values, GlobalClass.NOTIFICATION_TYPE to GlobalClass.NOTIFICATION_VALUES)
        // The same data intent becomes the splash's launch intent.
        return shadowOf(launch<SplashActivity>(data)).nextStartedActivity
    }

    @Test
    fun storedTypeRoutesSplashEachTime() {
        for (values in listOf("1", "2")) {
            val opened = pushThenTap("complaint", values)
            assertEquals(NotificationListActivity::class.java.name, opened.component!!.className)
            assertEquals("complaint" to values, opened.getStringExtra("Send_Notification") to opened.getStringExtra("notification_values"))
            // The stored type is empty after routing, so the second pass relies on its own push
            // storing the type again.
            assertEquals("", GlobalClass.NOTIFICATION_TYPE)
        }
    }
}
