/*
 * Drives the about screen and the secretariat list under Robolectric. The first test reaches the
 * about screen through the home screen's drawer item, as a user would. It then launches the intent
 * that item started, checks the row counts of the four lists, opens one past president's detail
 * dialog and follows each view-all link and the bottom link. The second test checks the
 * secretariat list and then that a recycled row keeps its placeholder picture. The third goes
 * offline and expects the progress dialog to close.
 */
package com.symevel.ui.aboutFia

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.symevel.AppTest
import com.symevel.R
import com.symevel.data.responce.Secretary
import com.symevel.goOffline
import com.symevel.progressShown
import com.symevel.ui.aboutFia.adtr.SecretariatLstAdapter
import com.symevel.ui.committee.ExecutivectCmtListActivity
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.officeBearers.OfficeBearersListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AboutFiaActivityTest : AppTest() {

    @Test
    fun theFourStripsThePastPresidentDialogAndTheLinks() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemAboutFia, 0)
        // The drawer action does not show the screen by itself; the started intent is taken from
        // the home activity's shadow and launched, so the about screen gets whatever that intent
        // carries.
        val about = launch<AboutFiaActivity>(shadowOf(home).nextStartedActivity)
        // The lists fill after launch, so the counts are read only once an expected name is among
        // the screen's texts.
        waitUntil("about") { "Harshad Amin" in screenTexts(about) }
        fun count(id: Int) = about.findViewById<RecyclerView>(id).adapter!!.itemCount
        // Expected item counts pair with the ids in order: office bearers 5, past presidents 4,
        // executive committee 5, secretariat 3.
        assertEquals(listOf(5, 4, 5, 3), listOf(R.id.rcVwOfficeBearersFAF, R.id.rcVwPastPresidentFAF,
            R.id.rcVwExecutiveCommiteeFAF, R.id.rcVwSecretariatLstFAF).map { count(it) })
        assertTrue(screenTexts(about).containsAll(listOf("Mahendra Joshi", "President", "2024-2026", "Alpesh Parmar", "Secretary General")))

        // Only attached children are searched, so the wanted row must already be laid out; the
        // click goes to the row's inner layout, which opens the dialog.
        val past = about.findViewById<RecyclerView>(R.id.rcVwPastPresidentFAF)
        (0 until past.childCount).map { past.getChildAt(it) }.first { "Rajendra Gandhi" in texts(it) }
            .findViewById<View>(R.id.rlMainRPPL).performClick()
        // The latest dialog's decor view holds every text it shows, so phone, landline, email and
        // company are checked from one list.
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.containsAll(listOf("Rajendra Gandhi", "9825100002", "02717250102", "rajendra.gandhi@example.com",
            "Gandhi Auto Components, Sanand")))

        // Each call clicks a view and pops the next recorded intent from the about activity's
        // shadow, so each link is checked against exactly the intent its own click started.
        fun link(id: Int): Intent { about.findViewById<View>(id).performClick(); return shadowOf(about).nextStartedActivity }
        assertEquals(OfficeBearersListActivity::class.java.name, link(R.id.tvOfficeBearersViewAllFBF).component!!.className)
        assertEquals(ExecutivectCmtListActivity::class.java.name, link(R.id.tvExecutiveCommiteeViewAllFBF).component!!.className)
        assertEquals(SecretaryListActivity::class.java.name, link(R.id.tvSecrViewAllFBF).component!!.className)
        // The bottom link is checked by the intent's data URL, not by an activity component.
        assertEquals("http://association.example/", link(R.id.tvBottomAboutFIA).dataString)
    }

    @Test
    fun theSecretariat() {
        // Launched directly, without passing through the about screen.
        val secretariat = launch<SecretaryListActivity>()
        val cards = secretariat.findViewById<RecyclerView>(R.id.rcVwCmtMemberDataAECL)
        // Waits for both the item count and a bound name, so the texts are read only after rows
        // are filled.
        waitUntil("the secretariat") { cards.adapter?.itemCount == 3 && "Alpesh Parmar" in screenTexts(secretariat) }
        assertTrue(screenTexts(secretariat).containsAll(listOf("Secretariat", "Secretary General",
            "Association Hall, 2nd floor, Ashram Road, Ahmedabad 380009", "9824055555", "07926580110", "sg@association.example.com",
            "Heads the secretariat; contact for membership, events and representations.")))

        // A row bound to a secretary with a picture, then recycled for one without, keeps the
        // placeholder once the row is laid out and drawn.
        val withoutPicture = Gson().fromJson("{\"name\": \"Kiran Chauhan\"}", Secretary::class.java)
        // A fresh adapter over the first loaded secretary, which has a picture, and one parsed
        // from JSON with only a name, so every other field is whatever Gson leaves for a missing
        // key.
        val adapter = SecretariatLstAdapter(secretariat, arrayListOf((cards.adapter as SecretariatLstAdapter).alSecretaryList[0], withoutPicture))
        // One holder bound at position 0 and then 1 reproduces recycling: the same views first get
        // the pictured item, then the one without.
        val row = adapter.onCreateViewHolder(cards, 0)
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        // Captured right after the second bind; this exact object must still be set at the end.
        val placeholder = row.imgVwSecretariatProPicFBF.drawable
        // An exact width of 1080 and an unbounded height give the row a real size before the
        // pre-draw pass.
        row.itemView.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        row.itemView.layout(0, 0, row.itemView.measuredWidth, row.itemView.measuredHeight)
        row.imgVwSecretariatProPicFBF.viewTreeObserver.dispatchOnPreDraw()
        // Idles the main looper 200 times with 10 ms sleeps, about two seconds, so work started by
        // the first bind has time to post its result back.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // assertSame compares identity, so a different drawable that looks alike would fail the
        // test.
        assertSame(placeholder, row.imgVwSecretariatProPicFBF.drawable)
    }

    @Test
    fun theSecretariatOfflineClosesTheDialog() {
        // Going offline before launch makes the first load fail.
        goOffline()
        launch<SecretaryListActivity>()
        // The block passes only when progressShown reports no dialog, so a dialog left open after
        // the failed load keeps this waiting.
        waitUntil("the dialog to close") { !progressShown() }
    }
}
