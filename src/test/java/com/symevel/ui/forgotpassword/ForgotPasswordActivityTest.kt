/*
 * Robolectric tests of the forgot-password screen, reached from the login screen's link. A helper
 * types an email and taps reset. A known email brings a success dialog whose positive button
 * starts login. A blank or malformed email is stopped with a toast before any request, and an
 * unknown one gets the server's toast and no dialog. Offline, a no-internet alert shows and the
 * progress dialog is closed.
 */
package com.symevel.ui.forgotpassword

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.symevel.AppTest
import com.symevel.goOffline
import com.symevel.R
import com.symevel.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ForgotPasswordActivityTest : AppTest() {

    private fun openFromLogin(): ForgotPasswordActivity {
        val login = launch<LoginActivity>()
        login.findViewById<View>(R.id.tvForgotPwAL).performClick()
        // The intent the login link started is launched as is, so the screen gets whatever extras
        // login sends.
        return launch(shadowOf(login).nextStartedActivity)
    }

    private fun ForgotPasswordActivity.reset(email: String) {
        findViewById<EditText>(R.id.edtTvEmailAFP).setText(email)
        findViewById<View>(R.id.tvResetPWAFP).performClick()
    }

    @Test
    fun registeredEmailGetsTheSuccessDialogThatLeadsToLogin() {
        val screen = openFromLogin()
        screen.reset("kavita.shah@example.com")
        // The latest dialog can be the progress dialog, so the as? cast keeps the wait going until
        // an AlertDialog is showing.
        waitUntil("the success dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.forgot_success_message), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the looper lets the button's work finish before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun emailChecksAndUnknownEmail() {
        val screen = openFromLogin()
        // A single space counts as empty, so the check runs on trimmed text.
        screen.reset(" ")
        assertEquals(context.getString(R.string.email_empty), lastToast())
        // An address without a top-level domain fails the format check.
        screen.reset("kavita.shah@example")
        assertEquals(context.getString(R.string.valid_email_empty), lastToast())
        screen.reset("nobody@example.com")
        waitUntil("the server's answer") { lastToast() == "Email address not register." }
        // No AlertDialog appeared, so the success path did not run.
        assertEquals(null, ShadowDialog.getLatestDialog() as? AlertDialog)
    }

    @Test
    fun noNetworkShowsTheAlertAndHidesTheProgressDialog() {
        val screen = openFromLogin()
        goOffline()
        screen.reset("kavita.shah@example.com")
        waitUntil("the no-internet alert") { ShadowDialog.getLatestDialog() is AlertDialog }
        // single() also requires that exactly one progress dialog was shown during the attempt.
        assertEquals(false, ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single().isShowing)
    }
}
