/*
 * Robolectric tests of the office bearers screen. The first waits for the list to load and checks
 * the texts shown, then taps a bearer's row and expects a dialog with that bearer's full details.
 * The second drops the connection between create and start and expects no progress dialog to stay
 * showing.
 */
package com.symevel.ui.officeBearers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.goOffline
import com.symevel.progressShown
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class OfficeBearersListActivityTest : AppTest() {

    @Test
    fun theGridAndATappedBearersDetails() {
        val bearers = launch<OfficeBearersListActivity>()
        val grid = bearers.findViewById<RecyclerView>(R.id.rcVwOfficeBearersAOBL)
        waitUntil("the office bearers") { grid.adapter?.itemCount == 5 && "Sunita Rao" in screenTexts(bearers) }
        assertTrue(screenTexts(bearers).containsAll(listOf("Mahendra Joshi", "President", "9824011111", "Senior Vice President")))
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Sunita Rao" in texts(it) }
            .findViewById<View>(R.id.rlMainROBAL).performClick()
        // The details are read from the decor view of the newest dialog, which is the one the
        // click just opened.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Sunita Rao", "Vice President",
            "9825898989", "02652640011", "vp@association.example.com", "Rao Electricals, Makarpura GIDC, Vadodara")))
    }

    @Test
    fun theConnectionLostAfterTheCheckClosesTheDialog() {
        // Only create() runs here, so going offline happens after create() and before start and
        // resume.
        val bearers = Robolectric.buildActivity(OfficeBearersListActivity::class.java).create()
        goOffline()
        bearers.start().resume().visible()
        waitUntil("the dialog to close") { !progressShown() }
    }
}
