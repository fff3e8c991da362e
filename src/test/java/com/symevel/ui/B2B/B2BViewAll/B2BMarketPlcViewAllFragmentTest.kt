/*
 * Tests the marketplace fragment that the drawer shows inside Home. The search matches a company's
 * name, address or phone. A refresh clears the search and shows every company again, and a refresh
 * that fails still stops the spinner. "List your products" sends a guest to login. For a signed-in
 * user it opens My products or the add form, chosen by the listing flag in `SessionManager`.
 */
package com.symevel.ui.B2B.B2BViewAll

import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.B2B.call
import com.symevel.ui.B2B.drawer
import com.symevel.ui.B2B.homeWith
import com.symevel.ui.B2B.tap
import com.symevel.ui.addForm.AddRowMaterialFormsActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.myproducts.MyProductLstActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

class B2BMarketPlcViewAllFragmentTest : AppTest() {

    /**
     * The order matters: the search cases below refer to companies by index.
     */
    private val companies = listOf("Shreeji Polymers Pvt. Ltd.", "Amrut Engineering Works", "Desai Textile Processors")

    @Test
    fun drawerListsCompaniesAndSearchMatchesNameAddressOrPhone() {
        val home = homeWith(R.id.nvgItemB2Bmarketplace)
        waitUntil("the companies") { companies.all { it in screenTexts(home) } }
        val search = home.findViewById<EditText>(R.id.edtTvCompanyMPVAL)
        // "DESAI" in capitals still finds only Desai Textile Processors (index 2), so the match
        // ignores case. "rajkot" finds only Amrut (1), and "0792" finds only Shreeji (0).
        for ((query, shown) in listOf("DESAI" to 2, "rajkot" to 1, "0792" to 0)) {
            search.setText(query)
            // Texts that are not company names are filtered out. Comparing with a one-item list
            // also fails if the company shows twice.
            waitUntil("only ${companies[shown]} for $query") { screenTexts(home).filter { it in companies } == listOf(companies[shown]) }
        }
        search.setText("pune")
        waitUntil("the empty text") { "No data found." in screenTexts(home) }
        // Calling `onRefresh` directly stands in for the swipe gesture.
        val fragment = home.supportFragmentManager.findFragmentById(R.id.containerBody) as SwipeRefreshLayout.OnRefreshListener
        fragment.onRefresh()
        // Waiting for the empty search field checks that a refresh also clears the query.
        waitUntil("every company again") { companies.all { it in screenTexts(home) } && search.text.isEmpty() }

        // A refresh that the server answers with an error stops the spinner too.
        (BackendServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(server) as JsonObject).add("companies", JsonObject())
        // By now the server's "companies" entry has been replaced with an empty object.
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swpLytMarketPlcFMPVL)
        fragment.onRefresh()
        // The spinner is already on before the looper runs, so it is set synchronously inside
        // `onRefresh`.
        assertTrue(swipe.isRefreshing)
        waitUntil("the spinner stopped") { !swipe.isRefreshing }
    }

    @Test
    fun listButtonSendsGuestToLogin() {
        val home = homeWith(R.id.nvgItemB2Bmarketplace)
        waitUntil("the companies") { companies.all { it in screenTexts(home) } }
        // No `signIn` has run, so the app sees a guest.
        tap(home.window.decorView, "List your products")
        assertEquals("Please Login First.", lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun listButtonOpensMyProductsOrTheFormByTheUsersProducts() {
        // The session must exist before Home is launched.
        signIn()
        // Ramesh keeps his two products but no machinery. Home as My products' back starts it, so
        // no dashboard request overwrites the flag meanwhile.
        call("POST", "user/b2boldmachinerydelete?machineryid=1", SessionManager.getToken(context)!!)
        val home = homeWith(R.id.nvgItemB2Bmarketplace, "profile")
        // Waits until the stored listing flag equals the expected value, taps the button, and
        // returns the class name of the screen it started.
        val opened = { flag: Int ->
            waitUntil("the listing flag $flag") { SessionManager.getPaymentSuccess(context) == flag }
            tap(home.window.decorView, "List your products")
            shadowOf(home).nextStartedActivity.component!!.className
        }
        // Flag 1, with Ramesh still owning products, opens My products.
        assertEquals(MyProductLstActivity::class.java.name, opened(1))
        // Deleting product ids 1 and 2 leaves Ramesh with no products.
        for (id in 1..2) call("POST", "user/b2brawmaterialdelete?pr_id=$id", SessionManager.getToken(context)!!)
        // Choosing the drawer item again makes the fragment load once more. `opened(0)` then waits
        // for the flag to read 0 before tapping.
        drawer(home, R.id.nvgItemB2Bmarketplace)
        assertEquals(AddRowMaterialFormsActivity::class.java.name, opened(0))
    }
}
