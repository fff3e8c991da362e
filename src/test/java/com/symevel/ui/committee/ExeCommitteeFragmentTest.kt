/*
 * Robolectric tests of the executive committee screen, reached from the home drawer and also as
 * the standalone list activity. Each test launches a screen, waits for the stub server's members
 * to reach the adapter, then compares the adapter's names with the fixed roster and checks the
 * visible texts. The first test drives the fragment's search box, then detaches and reattaches the
 * fragment so its view is rebuilt. The offline test checks that the progress dialog opened by
 * navigation also closes.
 */
package com.symevel.ui.committee

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.committee.adtr.MemberListAdapter
import com.symevel.goOffline
import com.symevel.progressShown
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExeCommitteeFragmentTest : AppTest() {

    /**
     * The roster in the order the adapter holds it; the search and reload checks compare whole
     * lists, so a reordered or duplicated name fails them.
     */
    private val members = listOf("Mahendra Joshi", "Pravin Thakkar", "Hetal Mehta", "Jignesh Desai", "Rafiq Memon")

    @Test
    fun theMembersOfCommittee20AndTheSearch() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        // performIdentifierAction runs the drawer item's handler as a tap would, which puts the
        // committee fragment in containerBody.
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemExeCommittee, 0)
        waitUntil("the committee") { members[0] in screenTexts(home) }
        val committee = home.supportFragmentManager.findFragmentById(R.id.containerBody) as ExeCommitteeFragment
        // Names are read from the adapter's backing list rather than from the screen, so rows not
        // laid out still count.
        fun shown() = (committee.rcVwCommitteeListFC!!.adapter as MemberListAdapter).alCommitteeList.map { it.name }
        assertEquals(members, shown())
        assertTrue(screenTexts(home).containsAll(listOf("President", "president@association.example.com", "9824011111")))

        // The upper-case query still finds the one name that contains it, so matching ignores
        // case.
        committee.edtTvCommitteeFC.setText("MEHTA")
        waitUntil("the match") { shown() == listOf("Hetal Mehta") }
        // A query with no match is checked without waiting: the empty text shows at once and the
        // list hides.
        committee.edtTvCommitteeFC.setText("no such member")
        assertTrue(committee.tvNoDataFoundFC.isShown)
        assertFalse(committee.rcVwCommitteeListFC!!.isShown)
        committee.edtTvCommitteeFC.setText("")
        waitUntil("every member") { shown() == members }
        assertFalse(committee.tvNoDataFoundFC.isShown)

        // The view made again (as on return from the back stack) fetches the members again; an
        // empty search still shows each once.
        home.supportFragmentManager.beginTransaction().detach(committee).commitNow()
        home.supportFragmentManager.beginTransaction().attach(committee).commitNow()
        // The progress dialog closing marks the end of the second fetch.
        waitUntil("the committee again") { !progressShown() }
        // Typing and then clearing a query makes the filter run again over whatever list the
        // second fetch left.
        committee.edtTvCommitteeFC.setText("m")
        committee.edtTvCommitteeFC.setText("")
        assertEquals(members, shown())
    }

    @Test
    fun offlineTheProgressDialogCloses() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        // Navigation waits for the dashboard to load, so the dialog checked below belongs to the
        // committee fetch.
        waitUntil("the dashboard") { "New fire safety norms for industrial sheds" in screenTexts(home) }
        goOffline()
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemExeCommittee, 0)
        // Committing the fragment switch at once means its fetch has started and the dialog is up
        // before the assert.
        home.supportFragmentManager.executePendingTransactions()
        assertTrue(progressShown())
        // With no connection, the failed fetch must still dismiss the dialog.
        waitUntil("the dialog to close") { !progressShown() }
    }

    @Test
    fun theListAboutsViewAllOpens() {
        // The standalone list activity loads the same roster into its own RecyclerView.
        val list = launch<ExecutivectCmtListActivity>()
        val rows = list.findViewById<RecyclerView>(R.id.rcVwCmtMemberDataAECL)
        // The as? cast yields null until an adapter is set, so the wait keeps polling rather than
        // throwing.
        waitUntil("the committee") { (rows.adapter as? MemberListAdapter)?.alCommitteeList?.map { it.name } == members }
        assertTrue(screenTexts(list).containsAll(listOf("Mahendra Joshi", "President", "president@association.example.com")))
        assertFalse(list.findViewById<View>(R.id.tvNoDataFoundAECL).isShown)
    }
}
