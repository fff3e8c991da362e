/*
 * The first test taps a company in the marketplace drawer list and checks that company's product
 * screen: its whole text, search by name, HSN or year, and the empty text. It also checks the
 * extras for the details screen and the notification icon. The second test builds the view model
 * through the application's Kodein. It fires product and list requests for two companies at once
 * and checks that each answer reaches only the LiveData of the call that asked.
 */
package com.symevel.ui.B2B.productMaterials

import android.widget.EditText
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.B2B.B2BDetails.B2BMarketDetailsActivity
import com.symevel.ui.B2B.B2BMarketViewModel
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.B2B.homeWith
import com.symevel.ui.B2B.tap
import com.symevel.ui.notification.NotificationListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Shadows.shadowOf

class RawMaterialsLstActivityTest : AppTest() {

    @Test
    fun companyTapShowsItsProductsSearchableByNameHsnOrYear() {
        val home = homeWith(R.id.nvgItemB2Bmarketplace)
        waitUntil("the companies") { "Shreeji Polymers Pvt. Ltd." in screenTexts(home) }
        tap(home.window.decorView, "Shreeji Polymers Pvt. Ltd.")
        val list = launch<RawMaterialsLstActivity>(shadowOf(home).nextStartedActivity)
        waitUntil("the company's products") { "PP Woven Sacks" in screenTexts(list) }
        val products = listOf("PP Woven Sacks", "HDPE Pipes")
        // The whole screen is compared. The count label reads "Year:", where the product list uses
        // "Tones/Year:".
        assertEquals(listOf("Shreeji Polymers Pvt. Ltd.", "", "PP Woven Sacks", "22 May 2026 by Ramesh Patel", "HSN NO. :  6305", "Year: 800",
            "HDPE Pipes", "10 Mar 2026 by Ramesh Patel", "HSN NO. :  3917", "Year: 1200"), screenTexts(list))
        val search = list.findViewById<EditText>(R.id.edtTvSearchProduct)
        // "6305" is PP's HSN (index 0), "1200" is HDPE's year figure (1), and "PIPES" in capitals
        // also finds HDPE, so the match ignores case.
        for ((query, shown) in listOf("6305" to 0, "1200" to 1, "PIPES" to 1)) {
            search.setText(query)
            waitUntil("only ${products[shown]} for $query") { screenTexts(list).filter { it in products } == listOf(products[shown]) }
        }
        search.setText("steel")
        // The text must match exactly, including "No Data Found." with capitals, unlike the
        // fragments' text.
        waitUntil("the empty text") { "No Data Found." in screenTexts(list) }
        // Clearing the query must bring both products back.
        search.setText("")
        waitUntil("both again") { screenTexts(list).containsAll(products) }

        tap(list.window.decorView, "HDPE Pipes")
        val details = shadowOf(list).nextStartedActivity
        assertEquals(B2BMarketDetailsActivity::class.java.name, details.component!!.className)
        // HDPE Pipes has product id 1.
        assertEquals(1, details.getIntExtra("product_id", 0))
        list.findViewById<android.view.View>(R.id.imgVwNotifAOML).performClick()
        assertEquals(NotificationListActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun overlappingCallsEachAnswerTheCallThatAsked() {
        // The view model is made through the factory bound in the application's Kodein, with no
        // activity involved.
        val viewModel = (context as KodeinAware).kodein.direct.instance<B2BViewModelFactory>().create(B2BMarketViewModel::class.java)
        // Slot `company - 1` holds company 1 or 2.
        val products = arrayOfNulls<List<String>>(2)
        val pages = IntArray(2)
        for (company in 1..2) {
            // All four requests start before any answer is handled, because the looper only runs
            // inside `waitUntil`. `observeForever` needs no lifecycle owner.
            viewModel.callB2BProdCompIdAPIExecute(context, company).observeForever { products[company - 1] = it!!.data.map { p -> p.name } }
            viewModel.callB2BproductListAPIExecute(context, company).observeForever { pages[company - 1]++ }
        }
        waitUntil("each company's products and both pages") { products.all { it != null } && pages.all { it > 0 } }
        // Company 1 gets Shreeji's two products and company 2 gets CNC Turned Components.
        assertEquals(listOf(listOf("PP Woven Sacks", "HDPE Pipes"), listOf("CNC Turned Components")), products.toList())
        // Each list observer fired exactly once, so no answer went to both calls or to the other
        // company's LiveData.
        assertEquals(listOf(1, 1), pages.toList())
    }
}
