/*
 * Calls `onMessageReceived` on a service built by Robolectric. It then reads the one notification
 * posted and fires its content intent to see which screen opens and with what extras. The tests
 * cover a push with a notification block, a data-only push, a second push replacing the shown one,
 * and the screen chosen for each type.
 */
package com.symevel.ui.FCM

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.symevel.AppTest
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.notification.NotificationListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MyFirebaseMessagingServiceTest : AppTest() {

    /**
     * A getter, so each use asks the current test's application for the manager.
     */
    private val manager get() = context.getSystemService(NotificationManager::class.java)

    /** Delivers [message] as Firebase does and returns the notification posted for it. */
    private fun deliver(message: RemoteMessage): Notification {
        // A new service instance handles each delivery.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        // `single()` throws unless exactly one notification is active. In
        // `theNotificationShownOpensWithItsOwnPush` the second delivery passes only because its
        // notification replaces the first.
        return shadowOf(manager).allNotifications.single()
    }

    /** Taps the notification and returns the intent it started. */
    private fun Notification.tap(): Intent {
        // Firing the pending intent records an activity start on the application, where
        // `nextStartedActivity` reads it.
        contentIntent.send()
        return shadowOf(context).nextStartedActivity
    }

    @Test
    fun pushWithANotificationBlockPostsOnDefaultAndOpensTheList() {
        val posted = deliver(RemoteMessage(mapOf("notification_type" to "news", "notification_values" to "3"),
            RemoteMessage.Notification("Seminar on GST", "A half-day seminar."), "sender"))
        // Posted notifications must use the "Default" channel.
        assertEquals("Default", posted.channelId)
        assertEquals("Seminar on GST" to "A half-day seminar.", shadowOf(posted).contentTitle to shadowOf(posted).contentText)
        val tap = posted.tap()
        assertEquals(NotificationListActivity::class.java.name, tap.component!!.className)
        assertEquals("news" to "3", tap.getStringExtra("Send_Notification") to tap.getStringExtra("notification_values"))
    }

    @Test
    fun dataOnlyPushPostsItsTitleAndBody() {
        val posted = deliver(RemoteMessage(mapOf("gcm.notification.title" to "Export meet", "gcm.notification.body" to "Meet on 18 February.",
            "notification_type" to "event", "notification_values" to "4"), null, "sender"))
        // The title key in the data map does not become the title, which falls back to "FIA App".
        // The body key does become the text.
        assertEquals("FIA App" to "Meet on 18 February.", shadowOf(posted).contentTitle to shadowOf(posted).contentText)
        assertEquals("event", posted.tap().getStringExtra("Send_Notification"))
    }

    @Test
    fun theNotificationShownOpensWithItsOwnPush() {
        deliver(RemoteMessage(mapOf("notification_type" to "news", "notification_values" to "3"), RemoteMessage.Notification("News", "N"), "sender"))
        val tap = deliver(RemoteMessage(mapOf("notification_type" to "event", "notification_values" to "4"),
            RemoteMessage.Notification("Event", "E"), "sender")).tap()
        // The tap carries the second push's type and values, not those of the first.
        assertEquals("event" to "4", tap.getStringExtra("Send_Notification") to tap.getStringExtra("notification_values"))
    }

    @Test
    fun eachTypeOpensItsScreen() {
        val list = NotificationListActivity::class.java.name
        // Three types open the notification list, while "general" opens Home.
        for ((type, screen) in listOf("open_screen" to list, "complaint" to list, "event" to list, "general" to HomeActivity::class.java.name)) {
            // Clearing earlier notifications keeps the `single()` in `deliver` valid on each pass.
            manager.cancelAll()
            val tap = deliver(RemoteMessage(mapOf("notification_type" to type, "notification_values" to "1"),
                RemoteMessage.Notification("Title", "Body"), "sender")).tap()
            // The type is the assertion message, so a failure names the case.
            assertEquals(type, screen, tap.component!!.className)
            assertEquals(type, tap.getStringExtra("Send_Notification"))
        }
    }
}
