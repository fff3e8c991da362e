/*
 * Robolectric tests of the member's complaint list, opened through the home screen with the
 * Complaint class name. A signed-in member sees each complaint's category, status, name, message
 * and date. A row opens the details screen, and a complaint posted straight to the stub server
 * shows after the fragment's onRefresh. Offline, the refresh still clears the spinner and dialog.
 * A member with no complaints sees the empty text, and a guest who picks the drawer item is sent
 * to login.
 */
package com.symevel.ui.complaint.AllComplaint

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.goOffline
import com.symevel.progressShown
import com.symevel.ui.complaint.ComplaintDetailsActivity
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.login.LoginActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

class ComplaintListFragmentTest : AppTest() {

    private fun complaints(): HomeActivity {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Complaint"))
        // The wait ends on either a row's category label or the empty text, so the helper serves
        // members with and without complaints.
        waitUntil("the complaint list") { screenTexts(home).any { it.startsWith("Category:") || it == "No data found." } }
        return home
    }

    @Test
    fun myComplaintsShowWithStatusLabelsRefreshAndOpenDetails() {
        signIn()
        val home = complaints()
        // Only the first eight texts are compared: the header title, the first row's five fields,
        // and the category and status of the second row.
        assertEquals(listOf("Complaints", "Category: Roads and drainage", "Complaint Status: New", "Name: Ramesh Patel",
            "The storm-water drain on Road No. 4 is blocked and the road floods after every shower.", "05-12-2026",
            "Category: Electricity and power supply", "Complaint Status: In Progress"), screenTexts(home).take(8))

        // The second row is the Electricity and power supply complaint, which the details test
        // loads as complaint 1, so the started intent must carry that id.
        home.findViewById<RecyclerView>(R.id.rcVwComplaintListFCL)
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = shadowOf(home).nextStartedActivity
        assertEquals(ComplaintDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(1, details.getIntExtra("complaint_id", 0))

        // A complaint filed elsewhere (another device) shows after a pull to refresh.
        val post = URL(server.baseUrl + "api/addcomplaint?category=2&message=No%20water").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.setRequestProperty("Authorization", "Bearer " + SessionManager.getToken(context))
        assertEquals(200, post.responseCode)
        // The fragment is found by its tag because onRefresh is called on it directly instead of
        // through a swipe.
        val fragment = home.supportFragmentManager.findFragmentByTag("ComplaintListFragment") as ComplaintListFragment
        fragment.onRefresh()
        waitUntil("the refreshed list") { "Category: Water supply" in screenTexts(home) }
        // By the time the new row shows, the refresh must have turned its spinner off.
        assertFalse(fragment.swpLytComplaint!!.isRefreshing)

        // A refresh without a connection stops the spinner and closes the dialog; the list stays.
        goOffline()
        fragment.onRefresh()
        waitUntil("the spinner to stop") { !fragment.swpLytComplaint!!.isRefreshing }
        assertFalse(progressShown())
        assertTrue("Category: Water supply" in screenTexts(home))
    }

    @Test
    fun noComplaintsShowsTheEmptyText() {
        // This account has no complaints on the stub server, so the helper's wait ends on the
        // empty text.
        signIn("jignesh.desai@example.com", "Jignesh@123")
        val home = complaints()
        assertTrue("No data found." in screenTexts(home))
    }

    @Test
    fun guestIsSentToLogin() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemComplains, 0)
        // Without a session, the drawer item only shows a toast and starts login; it does not
        // switch fragment.
        assertEquals("Please Login First.", lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
