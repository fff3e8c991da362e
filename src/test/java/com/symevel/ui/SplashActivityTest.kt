/*
 * Checks where the splash goes for a tapped push. The types news, event, complaint and open_screen
 * open the notification list at once, passing on the type and values. A "className" extra equal to
 * the type is added only for news and event, and the flags start a fresh task. An unknown type
 * goes to Home once the splash time-out has run.
 */
package com.symevel.ui

import android.content.Intent
import com.symevel.AppTest
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.notification.NotificationListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTest() {

    /**
     * Nothing waits between launching and reading the started intent, so push routing must happen
     * during `setup()`.
     */
    private fun open(type: String): Intent? =
        shadowOf(launch<SplashActivity>(Intent().putExtra("Send_Notification", type).putExtra("notification_values", "5"))).nextStartedActivity

    @Test
    fun tappedPushRoutesByItsType() {
        // The second value is the expected "className" extra, which is null for complaint and
        // open_screen.
        for ((type, className) in listOf("news" to "news", "event" to "event", "complaint" to null, "open_screen" to null)) {
            val opened = open(type)!!
            assertEquals(type, NotificationListActivity::class.java.name, opened.component!!.className)
            assertEquals(type, opened.getStringExtra("Send_Notification"))
            assertEquals("5", opened.getStringExtra("notification_values"))
            assertEquals(className, opened.getStringExtra("className"))
            // The splash leaves the task, so back from the list does not land on it.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.flags)
        }
    }

    @Test
    fun unknownTypeGoesHomeAfterTheSplash() {
        val splash = launch<SplashActivity>(Intent().putExtra("Send_Notification", "general"))
        // `peekNextStartedActivity` leaves the intent in place, so the next line can still take
        // it.
        waitUntil("the home screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home is told to show its "Home" page.
        assertEquals("Home", home.getStringExtra("className"))
    }
}
