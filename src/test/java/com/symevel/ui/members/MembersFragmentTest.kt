/*
 * Exercises the member directory. Choosing the drawer item shows the category grid, and tapping a
 * category starts the members list with that category's id. That list then shows the category's
 * members. The search test shows that the filter matches on company only. When nothing matches,
 * the list hides and the empty text names the category passed in.
 */
package com.symevel.ui.members

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MembersFragmentTest : AppTest() {

    /**
     * All four titles must be on screen before the grid is searched for a row to tap.
     */
    private val categories = listOf("Ordinary Members", "Associate Members", "Life Members", "Affiliated Associations")

    @Test
    fun categoriesThenACategorysMembers() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemMembers, 0)
        waitUntil("the categories") { screenTexts(home).containsAll(categories) }
        // The grid is read from the fragment placed in containerBody by the drawer action.
        val grid = (home.supportFragmentManager.findFragmentById(R.id.containerBody) as MembersFragment).rcVwMembersListFM!!
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Associate Members" in texts(it) }
            .findViewById<View>(R.id.rlMemberCat).performClick()
        val started = shadowOf(home).nextStartedActivity
        // Associate Members carries member_id 2, and the captured intent is reused to launch the
        // list.
        assertEquals(2, started.getIntExtra("member_id", 0))

        // Launching with the captured intent gives the list exactly the extras the tap produced.
        val members = launch<MembersListActivity>(started)
        waitUntil("the members") { "Meera Trivedi" in screenTexts(members) }
        // The expected texts cover the category title, member names, company names, "N/A", an
        // address and a phone number for the category's members.
        assertTrue(screenTexts(members).containsAll(listOf("Associate Members", "Trivedi Logistics", "Imran Shaikh",
            "Shaikh Electrical Contractors", "N/A", "Dariapur, Ahmedabad", "9979012345")))
    }

    @Test
    fun searchMatchesTheCompanyOnlyAndNamesTheCategoryWhenEmpty() {
        // Both extras are supplied directly: member_id picks the category and member_name is the
        // title used in the empty text.
        val members = launch<MembersListActivity>(Intent().putExtra("member_id", 1).putExtra("member_name", "Ordinary Members"))
        waitUntil("the members") { "Kavita Shah" in screenTexts(members) }
        val search = members.findViewById<EditText>(R.id.edtTvSelectMemberFMmbrL)
        val list = members.findViewById<RecyclerView>(R.id.rcVwMembersListFML)
        search.setText("amrut")
        // "amrut" must leave exactly one row, Kavita Shah's, and the comment below shows her name
        // is not what matched.
        waitUntil("the match") { list.adapter!!.itemCount == 1 && "Kavita Shah" in texts(list) }
        // A member's own name is not searched.
        search.setText("Kavita")
        // This is asserted without waiting, so an empty result hides the list as soon as the text
        // changes, and the message uses member_name.
        assertFalse(list.isShown)
        assertTrue("No Ordinary Members data found." in screenTexts(members))
        search.setText("")
        // Clearing the search brings back all three members of category 1.
        waitUntil("every member") { list.isShown && list.adapter!!.itemCount == 3 }
    }
}
