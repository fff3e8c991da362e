/*
 * Tests the committee list fragment that home shows after the drawer's committee item.
 * openCommittees returns both home, whose shadow records the intents a card tap starts, and the
 * fragment in the body container. shown keeps only texts ending in Committee, so labels and other
 * texts in the list are ignored.
 */
package com.symevel.ui.committee

import android.content.Intent
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CommitteeFragmentTest : AppTest() {

    /**
     * Expected order; no executive committee is among them.
     */
    private val committees = listOf("Power and Energy Committee", "Taxation Committee", "Environment Committee", "MSME and Finance Committee")

    private fun openCommittees(): Pair<HomeActivity, CommitteeFragment> {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemIndCommittee, 0)
        waitUntil("the committees") { committees[0] in screenTexts(home) }
        // The cast fails if another fragment holds the container.
        return home to home.supportFragmentManager.findFragmentById(R.id.containerBody) as CommitteeFragment
    }

    private fun CommitteeFragment.shown() = texts(rcVwCommitteeListFC!!).filter { it.endsWith("Committee") }

    @Test
    fun committeesWithoutTheExecutiveOneThenATappedCommitteesMembers() {
        val (home, list) = openCommittees()
        assertEquals(committees, list.shown())
        val grid = list.rcVwCommitteeListFC!!
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Taxation Committee" in texts(it) }
            .findViewById<View>(R.id.rlCommitteeMain).performClick()
        val started = shadowOf(home).nextStartedActivity
        // The tapped card must pass committee id 22; 0 is only the default for a missing extra.
        assertEquals(22, started.getIntExtra("committee_id", 0))

        val members = launch<CmtMemberListActivity>(started)
        // The members list loads after launch, so its texts are checked once a member's name
        // appears.
        waitUntil("the members") { "CA Nirav Shah" in screenTexts(members) }
        assertTrue(screenTexts(members).containsAll(listOf("Taxation Committee", "Chairman", "Kavita Shah", "Member")))
    }

    @Test
    fun searchFiltersNamesAndShowsTheEmptyText() {
        val (_, list) = openCommittees()
        // Lowercase "tax" must match, so the search ignores case.
        list.edtTvCommitteeFC.setText("tax")
        waitUntil("the match") { list.shown() == listOf("Taxation Committee") }
        list.edtTvCommitteeFC.setText("executive")
        // The executive committee is not listed, so this search matches nothing; the empty text
        // must show and the list hide without waiting.
        assertTrue(list.tvNoDataFoundFC.isShown)
        assertFalse(list.rcVwCommitteeListFC!!.isShown)
        list.edtTvCommitteeFC.setText("")
        // Clearing the search must bring back every committee in the original order.
        waitUntil("every committee") { list.shown() == committees }
    }
}
