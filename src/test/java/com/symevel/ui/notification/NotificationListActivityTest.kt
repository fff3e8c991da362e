/*
 * Exercises the notification list. It covers opening the list from the bell and from the drawer,
 * row texts and type badges, read more, deleting after confirmation, overlapping deletes, and the
 * guest and unauthorized cases. list launches the screen and waits for rows. row scrolls to a
 * position and idles the main looper so that position's view holder exists. One test calls the
 * view model directly to check that each delete call gets exactly its own answer.
 */
package com.symevel.ui.notification

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.ResponseBody
import org.junit.Test
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class NotificationListActivityTest : AppTest() {

    private fun list(): NotificationListActivity {
        val list = launch<NotificationListActivity>()
        // More than two texts means at least part of a row is shown besides the title.
        waitUntil("the notifications") { screenTexts(list).size > 2 }
        return list
    }

    private fun NotificationListActivity.row(i: Int): View {
        val rows = findViewById<RecyclerView>(R.id.rcVwNotificationListFPL)
        rows.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        return rows.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun myNotificationsFromTheBellAndTheDrawer() {
        signIn()
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        // The bell and the drawer item must both start NotificationListActivity.
        home.findViewById<View>(R.id.imgVwNotifyAH).performClick()
        assertEquals(NotificationListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nvgItemNotification, 0)
        assertEquals(NotificationListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        val list = list()
        // The first seven texts are the title, then the first row's title, type, message and date,
        // then the second row's title and type.
        assertEquals(listOf("Notifications", "Membership renewal", "General",
            "Membership renewal for 2027 is open. Please renew before 31 January.", "01 Dec 2026",
            "Complaint #1 in progress", "Complaint"), screenTexts(list).take(7))
        val badges = (0..3).map { list.row(it).findViewById<TextView>(R.id.tvTypeRMML) }
        assertEquals(listOf("General", "Complaint", "Event", "News"), badges.map { it.text.toString() })
        // Event badges use the sell background and News badges the purchase background, checked by
        // the drawable resource they were created from.
        assertEquals(R.drawable.button_sell_bg, shadowOf(badges[2].background).createdFromResId)
        assertEquals(R.drawable.button_purchase_bg, shadowOf(badges[3].background).createdFromResId)

        val more = list.row(0).findViewById<TextView>(R.id.tvReadMoreRNL)
        val message = list.row(0).findViewById<TextView>(R.id.tvNotiMsgRNL)
        more.performClick()
        // Read more lifts the message's line limit to Int.MAX_VALUE, and tapping again restores
        // the limit of 3.
        assertEquals("Read Less" to Int.MAX_VALUE, more.text.toString() to message.maxLines)
        more.performClick()
        assertEquals("Read More" to 3, more.text.toString() to message.maxLines)
    }

    @Test
    fun deleteANotificationAfterConfirming() {
        signIn()
        val list = list()
        // Row 1 is "Complaint #1 in progress", the notification deleted here.
        list.row(1).findViewById<View>(R.id.imgVwDeleteRNL).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to delete this Notification?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work posted by the confirm click before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil("the delete") { lastToast() == "Notification Delete successfully." }
        assertFalse("Complaint #1 in progress" in screenTexts(list))
        val again = list()
        // After a reload, the first three titles show that only the complaint was removed.
        assertEquals(listOf("Membership renewal", "GST e-Invoicing Seminar on 23 January", "Seminar on GST e-invoicing for MSMEs"),
            (0..2).map { again.row(it).findViewById<TextView>(R.id.tvTitleRNL).text.toString() })
    }

    @Test
    fun twoDeletesConfirmedBeforeEitherAnswersLeaveNoProgressDialog() {
        signIn()
        val list = list()
        // Both delete icons are captured before any click, and row 1 is deleted before row 0 so
        // the first deletion does not shift row 0's position.
        val deletes = listOf(1, 0).map { list.row(it).findViewById<View>(R.id.imgVwDeleteRNL) }
        for (delete in deletes) {
            delete.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Two toasts, one per delete, mean both answers arrived.
        waitUntil("both deletes") { ShadowToast.shownToastCount() == 2 }
        // Even though the two requests overlapped, no progress dialog is left showing.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
        val again = list()
        assertEquals(listOf("GST e-Invoicing Seminar on 23 January", "Seminar on GST e-invoicing for MSMEs"),
            (0..1).map { again.row(it).findViewById<TextView>(R.id.tvTitleRNL).text.toString() })
    }

    @Test
    fun eachDeleteAnswersTheCallThatAskedForIt() {
        signIn()
        // The view model is built from the application's Kodein, without any activity, so only its
        // calls and observers are involved.
        val model = (context as KodeinAware).kodein.direct.instance<NotifiViewModelFactory>().create(NotificationViewModel::class.java)
        // Ids 4 and 3 are deleted, each call with its own list that collects only what its own
        // LiveData emits.
        val answers = listOf(4, 3).map { id ->
            ArrayList<ResponseBody?>().also { got ->
                model.callNotificationDltAPI(context, "Bearer " + SessionManager.getToken(context), "application/json", id).observeForever { got.add(it) }
            }
        }
        waitUntil("both answers") { answers.sumOf { it.size } == 2 }
        // Sizes of 1 and 1 mean each call got exactly one answer. An answer delivered to the wrong
        // call would show up as sizes of 2 and 0.
        assertEquals(listOf(1, 1), answers.map { it.size })
    }

    @Test
    fun guestSeesTheEmptyText() {
        val list = launch<NotificationListActivity>()
        // A guest sees the empty text straight away, without any wait.
        assertEquals(listOf("Notifications", "No data found."), screenTexts(list))
    }

    @Test
    fun unauthorizedAnswerClearsTheSessionAndHidesTheDialog() {
        // The session is marked logged in, with a token that the server answers with 401.
        SessionManager.setIsUserLoggedin(context, true)
        SessionManager.setToken(context, "expired-token")
        launch<NotificationListActivity>()
        waitUntil("the 401 toast") { lastToast() == "Please login first." }
        // After the 401 answer, the latest dialog must no longer be showing.
        assertFalse("the progress dialog is hidden", ShadowDialog.getLatestDialog().isShowing)
        assertFalse(SessionManager.getIsUserLoggedin(context))
        // The 401 also clears the login flag and the stored token.
        assertTrue(SessionManager.getToken(context).isEmpty())
    }
}
