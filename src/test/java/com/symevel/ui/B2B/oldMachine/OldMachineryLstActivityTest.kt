/*
 * Taps a company in the old-machinery list, launches the screen that tap started, and checks its
 * whole visible text. The company name shows twice, then the seller's contact, then a Sell table
 * and a Purchase table, each with a Name/Make/Capacity header. The test also checks the share
 * text. A second company with nothing to buy shows "No data found." under Purchase.
 */
package com.symevel.ui.B2B.oldMachine

import android.content.Intent
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.B2B.homeWith
import com.symevel.ui.B2B.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OldMachineryLstActivityTest : AppTest() {

    @Test
    fun companyTapShowsSellAndPurchaseMachinerySellerAndShares() {
        val home = homeWith(R.id.nvgItemOldMachinery)
        waitUntil("the companies") { "Amrut Engineering Works" in screenTexts(home) }
        tap(home.window.decorView, "Amrut Engineering Works")
        // `nextStartedActivity` removes the intent it returns, so the later tap on Shreeji yields
        // a fresh one.
        val company = launch<OldMachineryLstActivity>(shadowOf(home).nextStartedActivity)
        waitUntil("the machinery") { "Air compressor" in screenTexts(company) }
        // The whole screen is compared, so any extra visible text breaks this check.
        assertEquals(listOf("Amrut Engineering Works", "Amrut Engineering Works", "Kavita Shah", "9426054321", "kavita.shah@example.com",
            "Sell", "Name", "Make", "Capacity", "Lathe machine", "HMT", "6 feet bed", "Radial drilling machine", "Batliboi", "50 mm",
            "Purchase", "Name", "Make", "Capacity", "Air compressor", "Elgi", "10 HP"), screenTexts(company))
        company.findViewById<android.view.View>(R.id.imgVwShareDataAOMD).performClick()
        val share = shadowOf(company).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The company name fills both the product and the company line of the shared text.
        assertEquals("FIA Product Share\nProduct Name: Amrut Engineering Works\nCompany Name:Amrut Engineering Works\n" +
            "Seller Name:Kavita Shah\nSeller No:9426054321\nSeller Email:kavita.shah@example.com", share.getStringExtra(Intent.EXTRA_TEXT))

        // Shreeji sells one machine and buys none.
        tap(home.window.decorView, "Shreeji Polymers Pvt. Ltd.")
        // This is the intent from the Shreeji tap, because the Amrut intent was already consumed
        // above.
        val shreeji = launch<OldMachineryLstActivity>(shadowOf(home).nextStartedActivity)
        waitUntil("its machinery") { "Injection moulding machine" in screenTexts(shreeji) }
        // Only the last eight texts are checked: Shreeji's one machine row and a Purchase table
        // holding only its header and the empty text.
        assertEquals(listOf("Injection moulding machine", "Windsor", "150 ton", "Purchase", "Name", "Make", "Capacity", "No data found."),
            screenTexts(shreeji).takeLast(8))
    }
}
