/*
 * Opens the product list and taps "HDPE Pipes", then launches the details screen with the intent
 * the list started, since Robolectric only records that intent. It checks the first nine visible
 * texts: product, company, description, raw materials, seller contact and the related product. It
 * then checks the text that the share icon sends.
 */
package com.symevel.ui.B2B.B2BDetails

import android.content.Intent
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.B2B.productList.B2BProductListActivity
import com.symevel.ui.B2B.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class B2BMarketDetailsActivityTest : AppTest() {

    @Test
    fun productShowsCompanySellerMaterialsRelatedAndShares() {
        val list = launch<B2BProductListActivity>()
        waitUntil("the products") { "HDPE Pipes" in screenTexts(list) }
        tap(list.window.decorView, "HDPE Pipes")
        val details = launch<B2BMarketDetailsActivity>(shadowOf(list).nextStartedActivity)
        // The seller name is waited for because it arrives with the details request's answer.
        waitUntil("the product") { "Ramesh Patel" in screenTexts(details) }
        assertEquals(listOf("HDPE Pipes", "Shreeji Polymers Pvt. Ltd.",
            "PE 100 pipes from 20 mm to 250 mm, IS 4984 certified. Supplied in coils and 6 m lengths.",
            "Raw Materials: Carbon black, HDPE granules", "Ramesh Patel", "9825012345", "ramesh.patel@example.com",
            "Related Products", "PP Woven Sacks"), screenTexts(details).take(9))
        details.findViewById<android.view.View>(R.id.imgVwShareDataB2BMPD).performClick()
        // The share is started as a chooser whose own intent sits in `EXTRA_INTENT`.
        val share = shadowOf(details).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The comparison is exact, so the missing space after "Company Name:" and the other seller
        // labels must stay as written.
        assertEquals("FIA Product Share\nProduct Name: HDPE Pipes\nCompany Name:Shreeji Polymers Pvt. Ltd.\n" +
            "Seller Name:Ramesh Patel\nSeller No:9825012345\nSeller Email:ramesh.patel@example.com", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
