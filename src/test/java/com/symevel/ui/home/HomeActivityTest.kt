/*
 * Robolectric tests of the home screen launched with className Home. They cover the guest and
 * signed-in dashboards, including the drawer header's name and mobile number and the payment
 * status saved from userme. They check which entry leads the news and what's-new lists, and the
 * old-machinery section. A store-version check must show an update dialog only when the server's
 * version differs. The drawer items and category tiles must land on their fragment or activity,
 * and the what's-new auto-scroll is counted through scrollCount. The version test restarts the
 * shared stub server on an edited copy of its data file.
 */
package com.symevel.ui.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.aboutFia.AboutFiaActivity
import com.symevel.ui.click
import com.symevel.ui.home.adtr.NewsListAdapter
import com.symevel.ui.home.adtr.WhatsNewListAdapter
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.notification.NotificationListActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import java.io.File
import java.time.Duration

class HomeActivityTest : AppTest() {

    private fun home() = launch<HomeActivity>(Intent().putExtra("className", "Home"))

    /**
     * Returns the header's name and mobile texts as one pair, compared whole with the expected
     * values.
     */
    private fun header(home: HomeActivity) =
        home.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0).let {
            it.findViewById<TextView>(R.id.tvUserNameSLD).text.toString() to it.findViewById<TextView>(R.id.tvUserMobileNoSLD).text.toString()
        }

    @Test
    fun guestDashboardShowsWhatHomeReturns() {
        val home = home()
        // The news title shows only after the dashboard request has filled the lists.
        waitUntil("the dashboard's lists") { "New fire safety norms for industrial sheds" in screenTexts(home) }
        val texts = screenTexts(home)
        assertTrue(texts.containsAll(listOf("MSME Finance Conclave", "PP Woven Sacks", "Executive Committee", "Profile Info")))
        // For a guest, the header keeps its default texts.
        assertEquals("FIA User" to "User Mobile No", header(home))
    }

    @Test
    fun dashboardListsNewsAndWhatsNewNewestFirstAndEachCompanysSellAndPurchase() {
        val home = home()
        waitUntil("the dashboard's lists") { "New fire safety norms for industrial sheds" in screenTexts(home) }
        // The unchecked cast lets each call name the adapter type it expects; a wrong type fails
        // when the list property is read.
        fun <A> adapter(id: Int) = home.findViewById<RecyclerView>(id).adapter as A
        // Only the first item is compared, which fixes the entry that leads each list.
        assertEquals("New fire safety norms for industrial sheds", adapter<NewsListAdapter>(R.id.rcVwLatestNewsAH).alAllNews.first().title)
        assertEquals("Stall forms for the MSME pavilion close on 10 January.", adapter<WhatsNewListAdapter>(R.id.rcVwWhatsNewAH).alAllNews.first().title)
        click(home, R.id.tvOldMachinneryAH)
        // The looper is idled after the click so the section's rows are bound before their texts
        // are read.
        shadowOf(home.mainLooper).idle()
        // Each company's items follow a Sell or Purchase label, joined by a comma with no space.
        assertTrue(screenTexts(home).containsAll(listOf("Sell: Radial drilling machine,Lathe machine", "Purchase: Air compressor")))
    }

    @Test
    fun signedInDashboardShowsTheUserAndKeepsThePaymentStatus() {
        signIn()
        val home = home()
        // The header is read straight after launch with no wait, so it is filled from the stored
        // session rather than a request.
        assertEquals("Ramesh Patel" to "9825012345", header(home))
        // The payment flag lands in SessionManager only when the userme response arrives, so it is
        // polled.
        waitUntil("userme's payment status") { SessionManager.getPaymentSuccess(context) == 1 }
    }

    @Test
    fun versionCheckOffersTheUpdateOnlyWhenTheStoreVersionDiffers() {
        val home = home()
        waitUntil("the dashboard") { "PP Woven Sacks" in screenTexts(home) }
        // With the stock data no dialog shows; the check also passes when no dialog exists at all.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)

        // The running server is stopped before a replacement is built, so only one instance serves
        // the rest of the test.
        server.stop()
        val data = File.createTempFile("data", ".json", File("stubs/backend"))
        try {
            // Only the storeVersion value changes, from 1.0 to 2.0, and the replace needs the
            // exact spacing used in data.json.
            data.writeText(File("stubs/backend/data.json").readText().replace("\"storeVersion\": \"1.0\"", "\"storeVersion\": \"2.0\""))
            // Assigned to the shared server field, so later calls in this test use the new
            // instance.
            server = BackendServer(data)
        } finally {
            // The temp file is deleted straight after construction, so the test relies on
            // BackendServer reading it while it is built.
            data.delete()
        }
        // The store url property points at the new server, which the version check below reaches.
        System.setProperty("symevel.store_url", server.baseUrl + "store/apps/details")
        // A fresh home screen runs the version check against the edited data.
        home()
        waitUntil("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun drawerItemsAndTilesOpenTheirScreens() {
        val home = home()
        val menu = home.findViewById<NavigationView>(R.id.navigation_view).menu
        // Simple class name of the fragment in containerBody, or null when there is none.
        fun shown() = home.supportFragmentManager.findFragmentById(R.id.containerBody)?.javaClass?.simpleName
        // nextStartedActivity removes the intent it returns, so each call reads the next started
        // screen once.
        fun started() = shadowOf(home).nextStartedActivity?.component?.className
        val fragments = mapOf(
            R.id.nvgItemOldMachinery to "B2BOldMachineryFragment", R.id.nvgItemMembers to "MembersFragment",
            R.id.nvgItemPhotoGallery to "PhotoGalleryFragment", R.id.nvgItemNews to "NewsFragment",
            R.id.nvgItemB2Bmarketplace to "B2BMarketPlcViewAllFragment", R.id.nvgItemEvents to "EventsFragment",
            R.id.nvgItemExeCommittee to "ExeCommitteeFragment", R.id.nvgItemIndCommittee to "CommitteeFragment")
        // The looper is idled after each item so its fragment transaction has committed before the
        // check.
        for ((item, fragment) in fragments) {
            menu.performIdentifierAction(item, 0)
            shadowOf(home.mainLooper).idle()
            assertEquals(fragment, shown())
        }
        val activities = mapOf(
            R.id.nvgItemAboutFia to AboutFiaActivity::class.java.name, R.id.nvgItemNotification to NotificationListActivity::class.java.name,
            R.id.nvgItemProfile to LoginActivity::class.java.name, R.id.nvgItemComplains to LoginActivity::class.java.name)
        // As a guest, Profile and Complains both start login.
        for ((item, activity) in activities) {
            menu.performIdentifierAction(item, 0)
            assertEquals(activity, started())
        }
        // Only the last toast is kept; the guest-only items are the ones that show it.
        assertEquals("Please Login First.", lastToast())

        menu.performIdentifierAction(R.id.nvgItemHome, 0)
        val tiles = home.findViewById<RecyclerView>(R.id.rcVwCategoriesAH)
        // Expected screen per tile position, where null marks the tile that leads a guest to
        // login.
        val tileScreens = listOf("ExeCommitteeFragment", "EventsFragment", "NewsFragment", "PhotoGalleryFragment", null, "CommitteeFragment")
        for ((position, fragment) in tileScreens.withIndex()) {
            // A fresh holder is created and bound for each position, so every tile is tested
            // whether or not it is laid out.
            val tile = tiles.adapter!!.createViewHolder(tiles, 0)
            @Suppress("UNCHECKED_CAST")
            (tiles.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(tile, position)
            tile.itemView.findViewById<android.view.View>(R.id.rlCategoryMain).performClick()
            shadowOf(home.mainLooper).idle()
            if (fragment != null) assertEquals(fragment, shown()) else assertEquals(LoginActivity::class.java.name, started())
            // Returning home between tiles starts each check from the dashboard.
            menu.performIdentifierAction(R.id.nvgItemHome, 0)
        }
        // None of the navigations finished the home screen.
        assertFalse(home.isFinishing)
    }

    @Test
    fun whatsNewScrollsOneStepEveryTwoSecondsAfterReturningToTheDashboard() {
        val home = home()
        val whatsNew = home.findViewById<RecyclerView>(R.id.rcVwWhatsNewAH)
        waitUntil("the dashboard's lists") { whatsNew.adapter != null }
        // Kept to detect the rebuild, since returning home replaces the adapter with a new one.
        val first = whatsNew.adapter
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemHome, 0)
        waitUntil("the dashboard's lists again") { whatsNew.adapter !== first }
        // Four seconds of looper time pass first, so the count below starts after any steps
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        val before = home.scrollCount
        // Over the next two seconds exactly one step must run, so returning to the dashboard
        // leaves a single scroll running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(1, home.scrollCount - before)
    }
}
