/*
 * Tests the payment call of the payment view model against the backend. A recorded payment of 5900
 * then appears on the payment details screen with today's date. A payment with a token the backend
 * does not accept gives no answer, shows a login toast and ends the session.
 */
package com.symevel.ui.razorpay

import android.view.View
import android.widget.TextView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.data.responce.PaymentResponse
import com.symevel.ui.paymentDtl.PaymentDetailsActivity
import com.symevel.utils.GlobalMethods
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class PaymentViewModelTest : AppTest() {

    private fun pay(token: String): PaymentResponse? {
        // The factory comes from the context's Kodein container, so the view model gets the
        // dependencies the app wires up.
        val factory = (context as KodeinAware).kodein.direct.instance<PaymentViewModelFactory>()
        var answer: PaymentResponse? = null
        factory.create(PaymentViewModel::class.java)
            .callMakePaymentAPI(context, "Bearer $token", "application/json", 1, "pay_T5kq9Zx", "5900")
            .observeForever { answer = it }
        // Waits for either outcome, a posted answer or a toast. A rejected payment therefore does
        // not hang the wait, and answer stays null in that case.
        waitUntil("the payment's answer") { answer != null || lastToast() != null }
        return answer
    }

    @Test
    fun paymentIsRecordedAndShownInPaymentDetails() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val before = launch<PaymentDetailsActivity>()
        // Waits until the first load's dialog has closed, so the empty state is checked after the
        // backend has answered.
        waitUntil("the answer") { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertEquals(View.VISIBLE, before.findViewById<View>(R.id.tvNoPaymentAPD).visibility)
        assertEquals(View.GONE, before.findViewById<View>(R.id.llMainPaymentAPD).visibility)

        assertEquals("5900", pay(SessionManager.getToken(context))!!.data.amount)

        val after = launch<PaymentDetailsActivity>()
        waitUntil("the payment") { after.findViewById<View>(R.id.llMainPaymentAPD).visibility == View.VISIBLE }
        // The payment is stamped when stored, so the expected date is today, formatted by the
        // app's own convertDate.
        assertEquals(GlobalMethods.convertDate(LocalDate.now().toString()), after.findViewById<TextView>(R.id.tvPaymentDateAPD).text)
        assertEquals("5900 \u20B9", after.findViewById<TextView>(R.id.tvPaymentAmountAPD).text)
    }

    @Test
    fun paymentWithAnExpiredSessionLogsOut() {
        signIn()
        // expired is not a token signIn obtained, so the call is expected to be rejected.
        assertEquals(null, pay("expired"))
        assertEquals("Please login first.", lastToast())
        assertFalse(SessionManager.getIsUserLoggedin(context))
    }
}
