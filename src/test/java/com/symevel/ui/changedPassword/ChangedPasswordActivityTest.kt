/*
 * Tests the change password screen reached from the profile list. save fills current, new and
 * confirm and then taps save, so each call sets all three fields. The first test changes the
 * password and then shows through signIn that only the new one works. The second covers the eye
 * toggles, each local check in order, a wrong old password answered by the server, and an expired
 * token.
 */
package com.symevel.ui.changedPassword

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ChangedPasswordActivityTest : AppTest() {

    /** Signs in and opens the screen from the profile list's row, as the app does. */
    private fun openFromProfile(): ChangedPasswordActivity {
        signIn("kavita.shah@example.com", "Kavita@123")
        val home = launch<HomeActivity>(Intent().putExtra("className", "profile"))
        waitUntil("the profile list") { home.findViewById<View>(R.id.rlChangePwFPL) != null }
        home.findViewById<View>(R.id.rlChangePwFPL).performClick()
        return launch(shadowOf(home).nextStartedActivity)
    }

    private fun ChangedPasswordActivity.save(current: String, new: String, confirm: String) {
        findViewById<EditText>(R.id.edtTvCurrentPasswrdACP).setText(current)
        findViewById<EditText>(R.id.edtTvNewPasswrdACP).setText(new)
        findViewById<EditText>(R.id.edtTvConfirmPassWrdACP).setText(confirm)
        findViewById<View>(R.id.tvSaveACP).performClick()
    }

    @Test
    fun changedPasswordIsTheOnlyOneThatSignsIn() {
        val screen = openFromProfile()
        screen.save("Kavita@123", "Kavita@456", "Kavita@456")
        waitUntil("the change") { lastToast() == "Change Password Successfully." }
        // On success the screen goes to home with className Home.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertEquals("Home", next.getStringExtra("className"))
        signIn("kavita.shah@example.com", "Kavita@456")
        // runCatching turns a failing signIn into isSuccess false, so signing in with the old
        // password must fail.
        assertFalse(runCatching { signIn("kavita.shah@example.com", "Kavita@123") }.isSuccess)
    }

    @Test
    fun checksThenWrongOldPasswordThenExpiredSession() {
        val screen = openFromProfile()
        // Each eye shows its password as text.
        for ((eye, field) in listOf(R.id.imgVwCurrentPasswrdACP to R.id.edtTvCurrentPasswrdACP,
                R.id.imgVwNewPasswrdACP to R.id.edtTvNewPasswrdACP, R.id.imgVwConfirmPassWrdACP to R.id.edtTvConfirmPassWrdACP)) {
            // One click on each eye must switch its field's inputType to visible password text.
            screen.findViewById<View>(eye).performClick()
            assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, screen.findViewById<EditText>(field).inputType)
        }
        screen.save("", "Kavita@456", "Kavita@456")
        assertEquals(context.getString(R.string.old_password_empty), lastToast())
        // A single space must count as an empty new password.
        screen.save("Kavita@123", " ", "Kavita@456")
        assertEquals(context.getString(R.string.new_password_empty), lastToast())
        screen.save("Kavita@123", "Kavita@456", "")
        assertEquals(context.getString(R.string.confirm_password_empty), lastToast())
        // Differs only in case, so the match between new and confirm must be case-sensitive.
        screen.save("Kavita@123", "Kavita@456", "kavita@456")
        assertEquals(context.getString(R.string.new_confirm_pw_not_match), lastToast())

        // Passes every local check, so the request reaches the server, which refuses the old
        // password.
        screen.save("Kavita@000", "Kavita@456", "Kavita@456")
        waitUntil("the server's answer") { lastToast() == "Old password does not match." }
        // null: no screen was started after the refused change.
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        // Valid fields with a rejected token: the 401 answer must sign the user out.
        SessionManager.setToken(context, "expired")
        screen.save("Kavita@123", "Kavita@456", "Kavita@456")
        waitUntil("the 401 answer") { lastToast() == "Please login first." }
        assertFalse(SessionManager.getIsUserLoggedin(context))
    }
}
