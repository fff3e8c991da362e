/*
 * Robolectric tests of the new-complaint form. Helpers reach the form as a user does, from the
 * complaint list's left header button. They also type into fields, submit and read the toast, pick
 * a completion date, and follow the app back to the list after a successful submit. The first test
 * files a complaint with a photo and a PDF, checks the two-attachment limit, then finds both
 * documents on the new complaint's details screen. The second walks the form's checks in the order
 * they fire, then files with no attachment after an oversized PDF is refused.
 */
package com.symevel.ui.complaint.addComplaint

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.complaint.CHOOSE_EXISTING
import com.symevel.ui.complaint.CHOOSE_PDF
import com.symevel.ui.complaint.ComplaintDetailsActivity
import com.symevel.ui.complaint.attach
import com.symevel.ui.complaint.tapAddTile
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AddComplaintActivityTest : AppTest() {

    private fun form(): AddComplaintActivity {
        signIn()
        val home = launch<HomeActivity>(Intent().putExtra("className", "Complaint"))
        // With the complaint list showing, this header button starts the form, and the started
        // intent is launched as the next activity.
        home.findViewById<View>(R.id.imgVwLeftAH).performClick()
        val form = launch<AddComplaintActivity>(shadowOf(home).nextStartedActivity)
        // The user name is filled from the userme response, so a non-empty field means the profile
        // load has ended.
        waitUntil("the name from userme") { form.findViewById<EditText>(R.id.edtUserNameAAC).text.isNotEmpty() }
        return form
    }

    private fun AddComplaintActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * The toast is read straight after the click, so the test relies on each client-side check
     * running synchronously and posting its message before this returns.
     */
    private fun AddComplaintActivity.submit(): String? {
        findViewById<View>(R.id.tvSubmitAAC).performClick()
        return lastToast()
    }

    private fun AddComplaintActivity.pickCompletionDate() {
        findViewById<View>(R.id.tvCompletionDateAAC).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog.updateDate takes a zero-based month, so month 0 is the first month of
        // the year.
        picker.updateDate(2030, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the positive button's work finish, so the date is in the
        // form before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Submits, follows the app to the complaint list and returns its texts. */
    private fun AddComplaintActivity.submitAndShowList(): List<String> {
        findViewById<View>(R.id.tvSubmitAAC).performClick()
        waitUntil("the success toast") { lastToast() == "Your Complaint send Successfully." }
        val next = shadowOf(this).nextStartedActivity
        // The success path starts home with className Complaint; launching that intent shows the
        // list as the app would.
        assertEquals("Complaint", next.getStringExtra("className"))
        val home = launch<HomeActivity>(next)
        // The wait needs a real row, not the empty text, since a complaint was just filed.
        waitUntil("the list") { screenTexts(home).any { it.startsWith("Category:") } }
        return screenTexts(home)
    }

    @Test
    fun fileAComplaintWithAPhotoAndAPdf() {
        val form = form()
        // The name comes from the profile and cannot be edited.
        assertFalse(form.findViewById<EditText>(R.id.edtUserNameAAC).isEnabled)
        assertEquals("Ramesh Patel", form.findViewById<EditText>(R.id.edtUserNameAAC).text.toString())
        // Position 1 of the category spinner is Water supply; the label beside it is set by the
        // selection callback, hence the wait.
        form.findViewById<Spinner>(R.id.spnrCategoryNameAAC).setSelection(1)
        waitUntil("the picked category") { form.findViewById<TextView>(R.id.tvCategoryNameAAC).text == "Water supply" }
        form.pickCompletionDate()
        form.type(R.id.edtConcernDeptAAC, "AMC Water Works")
        form.type(R.id.edtOfficerNameAAC, "Assistant Engineer")
        form.type(R.id.edtMessageAAC, "No water since Monday.")

        val docs = form.findViewById<RecyclerView>(R.id.rVwAddDocumentLstAAC)
        // Choosing an existing image asks the system picker for images only, and the PDF choice
        // asks for application/pdf, as the picker types show.
        val photoPicker = attach(form, docs, CHOOSE_EXISTING, "meter.jpg", byteArrayOf(1, 2, 3))
        assertEquals("image/*", photoPicker.type)
        val pdfPicker = attach(form, docs, CHOOSE_PDF, "bill.pdf", "%PDF-1.4 bill".toByteArray())
        assertEquals("application/pdf", pdfPicker.type)
        // Three items: the add tile at position 0 plus the two attachments.
        assertEquals(3, docs.adapter!!.itemCount)
        // With two already attached, another tap on the add tile gives the limit toast instead of
        // the chooser.
        tapAddTile(docs)
        assertEquals("Maximum 2 images should be upload.", lastToast())

        val list = form.submitAndShowList()
        // dropWhile skips ahead to the new row, so its first four texts are compared whatever rows
        // sit above it.
        assertEquals(listOf("Category: Water supply", "Complaint Status: New", "Name: Ramesh Patel", "No water since Monday."),
            list.dropWhile { it != "Category: Water supply" }.take(4))

        // The new complaint is read back as id 4, the id after 1 to 3 used elsewhere in these
        // tests.
        val details = launch<ComplaintDetailsActivity>(Intent().putExtra("complaint_id", 4))
        waitUntil("the details") { details.findViewById<TextView>(R.id.tvComplaintCategoryACD).text == "Water supply" }
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.imgVwDoc1ACD).visibility)
        // The PDF sits in the second document slot, and tapping it opens a url ending in its file
        // name.
        details.findViewById<View>(R.id.imgVwDoc2ACD).performClick()
        assertTrue(shadowOf(details).nextStartedActivity.data.toString().endsWith("bill.pdf"))
    }

    @Test
    fun formChecksInOrderThenFilesWithoutAttachments() {
        signIn()
        // The form is launched directly rather than through home, so the categories may still be
        // loading at the first submit.
        val form = launch<AddComplaintActivity>()
        // The first check fires with nothing filled in.
        assertEquals("Please select type of complaint.", form.submit())
        // Six spinner entries mark the loaded category list, so the selection below picks from the
        // server's categories.
        waitUntil("the categories") { form.findViewById<Spinner>(R.id.spnrCategoryNameAAC).count == 6 }
        form.findViewById<Spinner>(R.id.spnrCategoryNameAAC).setSelection(2)
        waitUntil("the picked category") { form.findViewById<TextView>(R.id.tvCategoryNameAAC).text == "Roads and drainage" }
        assertEquals("Please select completion date.", form.submit())
        form.pickCompletionDate()
        assertEquals("Please enter concerned department.", form.submit())
        form.type(R.id.edtConcernDeptAAC, "GIDC Engineering")
        assertEquals("Please enter officer name.", form.submit())
        form.type(R.id.edtOfficerNameAAC, "Deputy Engineer")
        assertEquals("Please enter message.", form.submit())
        form.type(R.id.edtMessageAAC, "Potholes on Road No. 2.")

        // A PDF of 6 MB or more is refused and not attached.
        attach(form, form.findViewById(R.id.rVwAddDocumentLstAAC), CHOOSE_PDF, "big.pdf", ByteArray(6 * 1024 * 1024))
        assertEquals("Image size can not exceed than 5MB.", lastToast())
        // A count of 1 is the add tile alone.
        assertEquals(1, form.findViewById<RecyclerView>(R.id.rVwAddDocumentLstAAC).adapter!!.itemCount)

        // Filing goes through with no documents attached.
        val list = form.submitAndShowList()
        assertEquals(listOf("Category: Roads and drainage", "Complaint Status: New", "Name: Ramesh Patel", "Potholes on Road No. 2."),
            list.dropWhile { it != "Category: Roads and drainage" }.take(4))
    }
}
