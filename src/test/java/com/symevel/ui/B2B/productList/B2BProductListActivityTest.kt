/*
 * Tests the product list opened from Home's B2B "view all" link. It checks one product's fields
 * and searches by name, HSN number or tonnes per year. It checks the extras sent to the details
 * screen. It also checks that the back icon hides the keyboard and finishes the activity.
 */
package com.symevel.ui.B2B.productList

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.B2B.B2BDetails.B2BMarketDetailsActivity
import com.symevel.ui.B2B.tap
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class B2BProductListActivityTest : AppTest() {

    private val products = listOf("Dyed Polyester Fabric", "PP Woven Sacks", "CNC Turned Components", "HDPE Pipes")

    @Test
    fun dashboardViewAllListsEveryProductSearchableByNameHsnOrYear() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        // Home only records the start of the list, so the list is launched by hand with that
        // intent.
        home.findViewById<android.view.View>(R.id.tvB2BMarketPlcViewALLAH).performClick()
        val list = launch<B2BProductListActivity>(shadowOf(home).nextStartedActivity)
        waitUntil("the products") { screenTexts(list).containsAll(products) }
        // The first two visible texts are skipped. The HSN label holds two spaces, and the
        // comparison is exact.
        assertEquals(listOf("Dyed Polyester Fabric", "HSN NO. :  5407", "Tones/Year: 2400", "15 Jul 2026"), screenTexts(list).subList(2, 6))
        val search = list.findViewById<EditText>(R.id.edtTvProductAB2BPL)
        // "8483" is CNC's HSN (index 2), "2400" is Dyed Polyester's tonnes per year (0), and
        // "woven" is in PP Woven Sacks' name (1).
        for ((query, shown) in listOf("8483" to 2, "2400" to 0, "woven" to 1)) {
            search.setText(query)
            waitUntil("only ${products[shown]} for $query") { screenTexts(list).filter { it in products } == listOf(products[shown]) }
        }
        tap(list.window.decorView, "PP Woven Sacks")
        val details = shadowOf(list).nextStartedActivity
        assertEquals(B2BMarketDetailsActivity::class.java.name, details.component!!.className)
        // PP Woven Sacks has product id 2 in the backend data.
        assertEquals(2, details.getIntExtra("product_id", 0))
        assertEquals("PP Woven Sacks", details.getStringExtra("product_name"))
    }

    @Test
    fun backHidesTheKeyboardAndCloses() {
        val list = launch<B2BProductListActivity>()
        val search = list.findViewById<EditText>(R.id.edtTvProductAB2BPL)
        val keyboard = list.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown first so the test can see the back icon hide it.
        keyboard.showSoftInput(search, 0)
        assertTrue(shadowOf(keyboard).isSoftInputVisible)
        list.findViewById<android.view.View>(R.id.imgVwBackAPL).performClick()
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
        // `isFinishing` is true once `finish()` has been called.
        assertTrue(list.isFinishing)
    }
}
