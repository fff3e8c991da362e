/*
 * Tests the old-machinery fragment in Home the same way as the marketplace fragment. It covers the
 * search matches and a refresh that clears the query. A guest is sent to login. For a signed-in
 * user, "List your machinery" opens My machinery while the listing flag is 1 and the add form once
 * the flag is 0.
 */
package com.symevel.ui.B2B.B2BViewAll

import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.B2B.call
import com.symevel.ui.B2B.drawer
import com.symevel.ui.B2B.homeWith
import com.symevel.ui.B2B.tap
import com.symevel.ui.addForm.AddOldMachineryFormsActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.mymachinery.MyMachineryLstActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class B2BOldMachineryFragmentTest : AppTest() {

    private val companies = listOf("Shreeji Polymers Pvt. Ltd.", "Amrut Engineering Works", "Desai Textile Processors")

    @Test
    fun drawerListsCompaniesSearchesAndSendsGuestToLogin() {
        val home = homeWith(R.id.nvgItemOldMachinery)
        waitUntil("the companies") { companies.all { it in screenTexts(home) } }
        val search = home.findViewById<EditText>(R.id.edtTvCompanyMPVAL)
        // "amrut" finds only Amrut (index 1), "surat" finds only Desai (2), and "0792583" finds
        // only Shreeji (0).
        for ((query, shown) in listOf("amrut" to 1, "surat" to 2, "0792583" to 0)) {
            search.setText(query)
            waitUntil("only ${companies[shown]} for $query") { screenTexts(home).filter { it in companies } == listOf(companies[shown]) }
        }
        (home.supportFragmentManager.findFragmentById(R.id.containerBody) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh is called directly and must bring back all three companies and empty the
        // search field.
        waitUntil("every company again") { companies.all { it in screenTexts(home) } && search.text.isEmpty() }

        // This test never signs in, so the tap is a guest's.
        tap(home.window.decorView, "List your machinery")
        assertEquals("Please Login First.", lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun listButtonOpensMyMachineryOrTheFormByTheUsersMachinery() {
        // The session must exist before Home is launched.
        signIn()
        // Home as My machinery's back starts it, so no dashboard request overwrites the flag.
        val home = homeWith(R.id.nvgItemOldMachinery, "profile")
        // Waits until the stored flag matches, taps the button, and returns the class name of the
        // started screen.
        val opened = { flag: Int ->
            waitUntil("the listing flag $flag") { SessionManager.getPaymentSuccess(context) == flag }
            tap(home.window.decorView, "List your machinery")
            shadowOf(home).nextStartedActivity.component!!.className
        }
        assertEquals(MyMachineryLstActivity::class.java.name, opened(1))
        // Machinery id 1 is the signed-in user's only machine, so deleting it should turn the flag
        // to 0.
        call("POST", "user/b2boldmachinerydelete?machineryid=1", SessionManager.getToken(context)!!)
        // Choosing the drawer item again makes the fragment load once more, and this load is the
        // one that moves the flag.
        drawer(home, R.id.nvgItemOldMachinery)
        assertEquals(AddOldMachineryFormsActivity::class.java.name, opened(0))
    }
}
