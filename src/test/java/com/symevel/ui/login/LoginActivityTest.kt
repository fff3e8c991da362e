/*
 * Drives the login screen through signInWith, which launches a fresh activity, types an email and
 * password and taps sign in. One test checks what a successful sign-in stores in SessionManager
 * and which screen it opens. The other checks each local validation toast, the password eye, and a
 * password the backend rejects, which neither logs in nor opens a screen.
 */
package com.symevel.ui.login

import android.text.InputType
import android.widget.EditText
import com.google.firebase.iid.FirebaseInstanceId
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginActivityTest : AppTest() {

    /**
     * Every call launches a new LoginActivity, so checks run one after another do not share typed
     * text.
     */
    private fun signInWith(email: String, password: String): LoginActivity {
        val login = launch<LoginActivity>()
        login.findViewById<EditText>(R.id.edtTvEmailAL).setText(email)
        login.findViewById<EditText>(R.id.edtTvPassWrdAL).setText(password)
        login.findViewById<android.view.View>(R.id.tvSignInAL).performClick()
        return login
    }

    @Test
    fun signInStoresTheSessionAndOpensHome() {
        // Kavita has no picture: the session must still be stored whole. Firebase has no push token yet.
        val token = FirebaseInstanceId.getInstance().token
        FirebaseInstanceId.getInstance().token = null
        // The finally block puts the previous token back even if sign-in throws, so the cleared
        // token does not carry into other tests.
        val login = try { signInWith("kavita.shah@example.com", "Kavita@123") } finally { FirebaseInstanceId.getInstance().token = token }
        // Waiting for the stored user id means the sign-in answer has been saved before the other
        // session fields are read.
        waitUntil("the user id") { SessionManager.getUserId(context) == 2 }
        assertTrue(SessionManager.getIsUserLoggedin(context))
        assertTrue(SessionManager.getToken(context).isNotEmpty())
        assertEquals("Kavita Shah", SessionManager.getUserName(context))
        // A null profile is the expected value for this account without a picture, while the name
        // and token are still present.
        assertNull(SessionManager.getUserProfile(context))
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("Successfully Login.", lastToast())
    }

    @Test
    fun checksAndAWrongPasswordShowTheirMessages() {
        // The checks run in order: an empty email, then an email with no domain, then a password
        // of one space, which counts as empty.
        signInWith("", "x")
        assertEquals(context.getString(R.string.email_empty), lastToast())
        signInWith("ramesh.patel", "x")
        assertEquals(context.getString(R.string.valid_email_empty), lastToast())
        signInWith("ramesh.patel@example.com", " ")
        assertEquals(context.getString(R.string.password_empty), lastToast())
        // The eye shows the password as text.
        val shown = launch<LoginActivity>().apply { findViewById<android.view.View>(R.id.imgPassWrdShHdAL).performClick() }
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            shown.findViewById<EditText>(R.id.edtTvPassWrdAL).inputType)

        val login = signInWith("ramesh.patel@example.com", "wrong")
        // The text here comes from the backend's answer and is compared as it is, not from a
        // string resource.
        waitUntil("the backend's answer") { lastToast() == "These credentials do not match our records." }
        assertFalse(SessionManager.getIsUserLoggedin(context))
        // A null next activity means the failed sign-in did not open any screen.
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
