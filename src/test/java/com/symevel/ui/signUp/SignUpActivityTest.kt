/*
 * Tests the sign-up screen opened from login. One test opens the terms screen, fills every field,
 * accepts the terms and signs up. It then closes the thank-you dialog, expects a login screen in a
 * fresh task, and signs in with the new account. The other clicks sign up again and again,
 * expecting the message of the first failing check each time. With every field valid, it then
 * expects the server's duplicate-email error and no thank-you dialog.
 */
package com.symevel.ui.signUp

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.TermsCondActivity
import com.symevel.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SignUpActivityTest : AppTest() {

    /**
     * Sets each id's EditText to its paired text, so one call fills several fields.
     */
    private fun SignUpActivity.fill(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    private fun openFromLogin(): SignUpActivity {
        val login = launch<LoginActivity>()
        login.findViewById<android.view.View>(R.id.tvSignUpAL).performClick()
        // Launches the intent the sign-up link started, with whatever the login screen put in it.
        return launch(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun signUpAddsUserWhoCanThenSignIn() {
        val signUp = openFromLogin()
        signUp.findViewById<android.view.View>(R.id.tvTermsASU).performClick()
        val terms = launch<TermsCondActivity>(shadowOf(signUp).nextStartedActivity)
        assertTrue(context.getString(R.string.terms_cond_text) in screenTexts(terms))

        signUp.fill(R.id.edtTvUserNmASUP to "Nirav Mehta", R.id.edtTvEmailASUP to "nirav.mehta@example.com",
            R.id.edtTvPassWrdASUP to "Nirav@123", R.id.edtTvReTypPassWrdASUP to "Nirav@123", R.id.edtTvPhoneNoASUP to "9909012345",
            R.id.edtTvCompanyNameSUP to "Mehta Castings", R.id.edtTvStateNameSUP to "Gujarat", R.id.edtTvCityNameSUP to "Vadodara")
        signUp.findViewById<CheckBox>(R.id.chckBxTermCndASUP).isChecked = true
        signUp.findViewById<android.view.View>(R.id.tvSignUpASUP).performClick()
        // The wait ends when the newest dialog holds the thank-you close button, which appears
        // only after a successful sign-up.
        waitUntil("the thank-you dialog") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.imgVwCancelDTYM) != null }

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.imgVwCancelDTYM).performClick()
        val next = shadowOf(signUp).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        // Signs in with the new email and password, so the account must now exist on the backend.
        signIn("nirav.mehta@example.com", "Nirav@123")
    }

    @Test
    fun signUpChecksEachFieldInOrderThenShowsServerError() {
        val signUp = openFromLogin()
        // Each pair's value is filled only after its message is checked. For example, the email is
        // first empty (email_empty), then set to nirav.example.com, which has no @, so the next
        // click gives valid_email_empty. The address filled after that passes the local checks but
        // is already taken, which the server refuses at the end. Likewise, abc12 has five
        // characters and gives valid_password.
        val steps = listOf(
            (R.id.edtTvUserNmASUP to "Nirav Mehta") to R.string.username_empty,
            (R.id.edtTvEmailASUP to "nirav.example.com") to R.string.email_empty,
            (R.id.edtTvEmailASUP to "ramesh.patel@example.com") to R.string.valid_email_empty,
            (R.id.edtTvPassWrdASUP to "abc12") to R.string.password_empty,
            (R.id.edtTvPassWrdASUP to "Nirav@123") to R.string.valid_password,
            (R.id.edtTvReTypPassWrdASUP to "Nirav@124") to R.string.rety_password_empty,
            (R.id.edtTvReTypPassWrdASUP to "Nirav@123") to R.string.pass_retype_not_match,
            (R.id.edtTvPhoneNoASUP to "990901234") to R.string.phone_no_empty,
            (R.id.edtTvPhoneNoASUP to "9909012345") to R.string.valid_phone_no,
            (R.id.edtTvCompanyNameSUP to "Mehta Castings") to R.string.company_empty,
            (R.id.edtTvStateNameSUP to "Gujarat") to R.string.state_empty,
            (R.id.edtTvCityNameSUP to "Vadodara") to R.string.city_empty,
            null to R.string.term_condition_empty)
        // Each click shows the message for the first failing check; the field is then filled so the next check is reached.
        for ((field, message) in steps) {
            signUp.findViewById<android.view.View>(R.id.tvSignUpASUP).performClick()
            assertEquals(context.getString(message), lastToast())
            field?.let { signUp.fill(it) }
        }
        signUp.findViewById<CheckBox>(R.id.chckBxTermCndASUP).isChecked = true
        signUp.findViewById<android.view.View>(R.id.tvSignUpASUP).performClick()
        waitUntil("the server's answer") { lastToast() == "The email has already been taken." }
        // After the server error, the latest dialog, if any, must lack the thank-you close button.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.imgVwCancelDTYM))
    }
}
