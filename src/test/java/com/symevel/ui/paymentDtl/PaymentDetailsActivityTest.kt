/*
 * Tests the payment details screen. A signed-in member opens it from the payment row of the
 * profile list and sees their name, payment date and amount, with the no-payment text hidden.
 * Offline, no progress dialog stays showing.
 */
package com.symevel.ui.paymentDtl

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.symevel.AppTest
import com.symevel.goOffline
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PaymentDetailsActivityTest : AppTest() {

    @Test
    fun paymentDetailsShowTheMembersPayment() {
        signIn()
        val home = launch<HomeActivity>(Intent().putExtra("className", "profile"))
        waitUntil("the profile list") { home.findViewById<View>(R.id.rlPaymentDtlFPL) != null }
        home.findViewById<View>(R.id.rlPaymentDtlFPL).performClick()
        // The intent the profile row started is launched as given, so the screen gets the same
        // extras the app passes.
        val screen = launch<PaymentDetailsActivity>(shadowOf(home).nextStartedActivity)
        waitUntil("the payment") { screen.findViewById<View>(R.id.llMainPaymentAPD).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvNoPaymentAPD).visibility)
        assertEquals("Ramesh Patel", screen.findViewById<TextView>(R.id.tvNameAPD).text)
        assertEquals("01 Apr 2026", screen.findViewById<TextView>(R.id.tvPaymentDateAPD).text)
        assertEquals("5900 \u20B9", screen.findViewById<TextView>(R.id.tvPaymentAmountAPD).text)
    }

    @Test
    fun offlineTheProgressDialogIsHidden() {
        signIn()
        goOffline()
        launch<PaymentDetailsActivity>()
        // Waits until the newest dialog is not a progress dialog. The assert then checks all shown
        // dialogs, so an earlier progress dialog left open would still fail the test.
        waitUntil("the internet alert") { ShadowDialog.getLatestDialog() !is ProgressDialog }
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
    }
}
