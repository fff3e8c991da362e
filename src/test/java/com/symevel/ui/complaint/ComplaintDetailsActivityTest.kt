/*
 * Robolectric tests of the complaint details screen, which is opened with the complaint_id extra.
 * A helper launches the screen and waits for the name field to fill, which marks the end of the
 * fetch. The tests check the fields, documents and action history of two complaints, and check
 * that another member's complaint is refused with a toast. They then walk the reply flow: the
 * message check, picking Closed, attaching a photo, and submitting. After that the screen returns
 * home to the complaint list, where the new status and action show.
 */
package com.symevel.ui.complaint

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ComplaintDetailsActivityTest : AppTest() {

    private fun details(id: Int): ComplaintDetailsActivity {
        val details = launch<ComplaintDetailsActivity>(Intent().putExtra("complaint_id", id))
        // The name field stays empty until the server answers, so a filled name marks the end of
        // the load.
        waitUntil("the complaint") { details.findViewById<TextView>(R.id.tvComplaintNameACD).text.isNotEmpty() }
        return details
    }

    @Test
    fun detailsShowFieldsDocumentsAndActions() {
        signIn()
        val details = details(1)
        val texts = screenTexts(details)
        for (t in listOf("Electricity and power supply", "Ramesh Patel", "20-11-2026", "Torrent Power, Vatva zone",
                "Executive Engineer, Vatva sub-division", "In Progress", "Assign by Jignesh Desai", "Assign by Ramesh Patel",
                "Two more cuts on 25 November, log of outage times attached.")) assertTrue(t, t in texts)
        // This complaint fills only the first document slot; the second stays GONE.
        assertEquals(View.GONE, details.findViewById<View>(R.id.imgVwDoc2ACD).visibility)
        details.findViewById<View>(R.id.imgVwDoc1ACD).performClick()
        val view = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // Tapping a document opens it with ACTION_VIEW on a url built from the server's base url
        // and the stored path.
        assertEquals(server.baseUrl + "storage/placeholder.png", view.data.toString())
        val actions = details.findViewById<RecyclerView>(R.id.rcVwActionDtlACD)
        // In the action history, only a row that carries a document shows its document area: the
        // first row has none and the second has one.
        assertEquals(View.GONE, actions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rlDoc).visibility)
        assertEquals(View.VISIBLE, actions.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rlDoc).visibility)

        // Complaint 2 has no actions yet, so the history shows this text.
        assertTrue("No action taken yet." in screenTexts(details(2)))
    }

    @Test
    fun anotherMembersComplaintIsRefused() {
        signIn()
        // Complaint 3 belongs to another member, and the server's refusal arrives only as a toast,
        // so the test waits for the toast instead of for fields.
        launch<ComplaintDetailsActivity>(Intent().putExtra("complaint_id", 3))
        waitUntil("the error") { lastToast() == "Complaint not found." }
    }

    @Test
    fun closeAComplaintWithAMessageAndAPhoto() {
        signIn()
        val details = details(2)
        // An empty message is stopped on the client with a toast, checked right after the click.
        details.findViewById<View>(R.id.tvSubmitCmplnt).performClick()
        assertEquals("Please enter message.", lastToast())

        // Position 1 of the status spinner is Closed; its label is copied into tvSelectStatus by
        // the selection callback, hence the wait.
        details.findViewById<Spinner>(R.id.spnrSelectStatusACD).setSelection(1)
        waitUntil("the picked status") { details.findViewById<TextView>(R.id.tvSelectStatus).text == "Closed" }
        details.findViewById<EditText>(R.id.edtMessageACD).setText("Drain cleared, closing.")
        // Adds one photo through the documents strip, as a user picking an existing image would.
        attach(details, details.findViewById(R.id.rVwAddDocumentLstACD), CHOOSE_EXISTING, "drain.jpg", byteArrayOf(7, 8, 9))
        details.findViewById<View>(R.id.tvSubmitCmplnt).performClick()
        waitUntil("the reply toast") { lastToast() == "Action reply successfully." }
        // A successful reply starts home with className Complaint, so the user lands on the
        // complaint list.
        val next = shadowOf(details).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("Complaint", next.getStringExtra("className"))

        // A fresh details screen reloads complaint 2 from the server, which shows that the status,
        // message and new action row were stored.
        val after = details(2)
        val texts = screenTexts(after)
        assertTrue(texts.toString(), "Closed" in texts && "Drain cleared, closing." in texts && "Assign by Ramesh Patel" in texts)
        val row = after.findViewById<RecyclerView>(R.id.rcVwActionDtlACD).findViewHolderForAdapterPosition(0)!!.itemView
        // The new action, at the top of the history, carries the attached photo, so its document
        // area shows.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rlDoc).visibility)

        // Launching the captured intent repeats the app's own navigation, and the list must now
        // show the closed status.
        val home = launch<HomeActivity>(next)
        waitUntil("the list") { "Complaint Status: Closed" in screenTexts(home) }
    }
}
