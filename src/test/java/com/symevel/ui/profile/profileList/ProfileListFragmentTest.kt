/*
 * Tests the profile list on the home screen. One test toggles the notification switch on, off and
 * on again. Between toggles it posts a complaint action straight to the backend and counts the
 * member's notifications, expecting a new one only while notifications are on. Another test logs
 * out through a confirm dialog, expects the session cleared and home restarted in a new task. It
 * then expects a guest to see the login title and be sent to login from each protected row. The
 * last test checks that going offline leaves no progress dialog showing.
 */
package com.symevel.ui.profile.profileList

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.symevel.AppTest
import com.symevel.goOffline
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.utils.SessionManager.SessionManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

class ProfileListFragmentTest : AppTest() {

    /**
     * Returns once the notification switch exists, which shows the profile list has been inflated.
     */
    private fun openProfile() = launch<HomeActivity>(Intent().putExtra("className", "profile")).also { home ->
        waitUntil("the profile list") { home.findViewById<View>(R.id.swtchNotification) != null }
    }

    /** Ramesh's notifications after an action on his complaint 1, which the backend keeps only while his notifications are on. */
    private fun notificationsAfterComplaintAction(): Int {
        fun call(method: String, path: String): JSONObject {
            // Calls the backend directly with the session's bearer token and parses the body as
            // JSON. HttpURLConnection throws on reading an error status, so a failed call fails
            // the test.
            val c = URL(server.baseUrl + "api/" + path).openConnection() as HttpURLConnection
            c.requestMethod = method
            c.setRequestProperty("Authorization", "Bearer " + SessionManager.getToken(context))
            return JSONObject(c.inputStream.reader().readText())
        }
        call("POST", "complaintaction?complaint_id=1&status=1&message=Noted")
        // The count is the length of the data array in the member's full notification list.
        return call("GET", "getnotificationall").getJSONArray("data").length()
    }

    @Test
    fun notificationSwitchTurnsNotificationsOnAndOff() {
        signIn()
        val switch = openProfile().findViewById<Switch>(R.id.swtchNotification)
        fun toggle(): String? {
            switch.performClick()
            // The toast is read right after the click, before the wait, so it is the message the
            // toggle itself gave. The wait then lets the newest dialog close before the next step.
            val toast = lastToast()
            waitUntil("the switch's call") { ShadowDialog.getLatestDialog()?.isShowing == false }
            return toast
        }
        assertEquals("Notification On.", toggle())
        // Worked case: if this count is N, switching off keeps the next count at N. Switching on
        // again gives N + 1, since only actions taken while on add a notification.
        val withNotificationsOn = notificationsAfterComplaintAction()
        assertEquals("Notification Off.", toggle())
        assertEquals(withNotificationsOn, notificationsAfterComplaintAction())
        assertEquals("Notification On.", toggle())
        assertEquals(withNotificationsOn + 1, notificationsAfterComplaintAction())
    }

    @Test
    fun logoutAsksThenClearsTheSessionAndGuestsAreSentToLogin() {
        signIn()
        val home = openProfile()
        assertEquals(context.getString(R.string.logout_ttl), home.findViewById<TextView>(R.id.tvLoginLogoutTtl).text)
        home.findViewById<View>(R.id.rlLogOutFPL).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.logout_message), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so work posted by the confirm button runs before the session is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SessionManager.getIsUserLoggedin(context))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the restarted home replaces the
        // old task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)

        assertTrue("Dashboard" in screenTexts(launch<HomeActivity>(next)))
        val profile = openProfile()
        assertEquals(context.getString(R.string.login_ttl), profile.findViewById<TextView>(R.id.tvLoginLogoutTtl).text)
        // For a guest, each of these three rows must give the same toast and start the login
        // screen.
        for (row in listOf(R.id.rlLogOutFPL, R.id.rlChangePwFPL, R.id.rlEditProfileFEL)) {
            profile.findViewById<View>(row).performClick()
            assertEquals("Please Login First.", lastToast())
            assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun offlineTheSwitchHidesItsProgressDialog() {
        signIn()
        val switch = openProfile().findViewById<Switch>(R.id.swtchNotification)
        goOffline()
        switch.performClick()
        waitUntil("the internet alert") { ShadowDialog.getLatestDialog() !is ProgressDialog }
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
    }
}
