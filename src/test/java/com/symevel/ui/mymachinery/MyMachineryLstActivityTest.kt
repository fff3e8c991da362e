/*
 * Covers the machinery of the signed-in member: the list order, the redirect to login for a guest,
 * adding with checks on each field, editing, and deleting after a confirmation. myMachinery
 * launches the list and waits until more than its title is on screen. pickType chooses a type
 * through the spinner. submitAsTheConnectionDrops submits while the network disappears, checks
 * that the alert replaced the progress dialog, and then restores the network, so the next submit
 * in each test is the one that saves.
 */
package com.symevel.ui.mymachinery

import android.app.ProgressDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.click
import com.symevel.ui.fill
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MyMachineryLstActivityTest : AppTest() {

    /**
     * More than one text means at least one row besides the title, and passing an intent lets a
     * test open the list that a form started.
     */
    private fun myMachinery(intent: Intent = Intent()) = launch<MyMachineryLstActivity>(intent).also { list ->
        waitUntil("my machinery") { screenTexts(list).size > 1 }
    }

    /** Picks [type] in the type spinner as a user does: tap the type text, choose from the list. */
    private fun pickType(form: AddMyMachineryActivity, type: Int) {
        // The type text is tapped before the spinner selection, as a user would tap it.
        click(form, R.id.tvSelectType)
        form.findViewById<Spinner>(R.id.spnrSelectTypeAAML).setSelection(type)
        waitUntil("the type shown") { form.findViewById<TextView>(R.id.tvSelectType).isShown }
    }

    /** Submits [form] as the connection drops before the request goes out; the alert shows and the form is usable again. */
    private fun submitAsTheConnectionDrops(form: AddMyMachineryActivity) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // The current network is kept so it can be put back at the end; otherwise the following
        // real submit would also run with no network.
        val network = connectivity.activeNetworkInfo
        click(form, R.id.tvSubmitMachinery)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Excluding ProgressDialog keeps a progress dialog that is still showing from passing as
        // the alert.
        waitUntil("the no-internet alert") { ShadowDialog.getLatestDialog().let { it !is ProgressDialog && it?.isShowing == true } }
        // Every shown dialog is checked, not only the latest one, so no progress dialog is left up
        // behind the alert.
        assertTrue("the progress dialog is gone", ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
        shadowOf(connectivity).setActiveNetworkInfo(network)
    }

    @Test
    fun listsMyMachineryNewestFirstAndBackReturnsToProfile() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val list = myMachinery()
        // The texts are the title, then per machine: Name, its name, its type, Make, its make,
        // Capacity, its capacity. Air compressor comes first because it is the newest.
        assertEquals(listOf("My Machinery", "Name", "Air compressor", "Purchase", "Make", "Elgi", "Capacity", "10 HP",
            "Name", "Radial drilling machine", "Sell", "Make", "Batliboi", "Capacity", "50 mm",
            "Name", "Lathe machine", "Sell", "Make", "HMT", "Capacity", "6 feet bed"), screenTexts(list))
        list.onBackPressed()
        // Back from the list starts a screen whose className extra is "profile".
        assertEquals("profile", shadowOf(list).nextStartedActivity.getStringExtra("className"))
    }

    @Test
    fun guestAddGoesToLogin() {
        // With no signIn, the list runs as a guest.
        val list = launch<MyMachineryLstActivity>()
        click(list, R.id.imgVwAddMachineAML)
        assertEquals("Please Login First.", lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun addChecksEachFieldAndTheTypeThenSaves() {
        signIn()
        val list = myMachinery()
        click(list, R.id.imgVwAddMachineAML)
        val add = launch<AddMyMachineryActivity>(shadowOf(list).nextStartedActivity)
        // Each pair is a field and the message shown while that field is empty. The loop submits,
        // checks the message, then fills that field, so each submit reaches the next check. For
        // example, the first submit shows make_empty_mcn, and after Make is filled with
        // "Kirloskar" it shows name_empty_mcn.
        val checks = listOf(R.id.edtTvMakeAAMML to R.string.make_empty_mcn, R.id.edtTvNameAAMML to R.string.name_empty_mcn,
            R.id.edtTvCapacityAAMML to R.string.capacity_empty)
        val values = listOf("Kirloskar", "Chiller", "20 TR")
        checks.forEachIndexed { i, (field, message) ->
            click(add, R.id.tvSubmitMachinery)
            assertEquals(context.getString(message), lastToast())
            fill(add, field to values[i])
        }
        click(add, R.id.tvSubmitMachinery)
        // With the three texts filled in, the type is the last remaining check.
        assertEquals(context.getString(R.string.type_empty), lastToast())
        // Index 2 is the type the list later shows as Purchase.
        pickType(add, 2)
        submitAsTheConnectionDrops(add)
        // This submit, made with the network restored, is the one that reaches the server.
        click(add, R.id.tvSubmitMachinery)
        waitUntil("the added toast") { lastToast() == "B2B Machinery Added successfully." }
        val mine = myMachinery(shadowOf(add).nextStartedActivity)
        // subList(1, 8) skips the title and takes the first row's seven texts, so the new machine
        // is listed first.
        assertEquals(listOf("Name", "Chiller", "Purchase", "Make", "Kirloskar", "Capacity", "20 TR"), screenTexts(mine).subList(1, 8))
    }

    @Test
    fun editShowsTheMachineAndSavesChangesWithANewType() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val list = myMachinery()
        row(list.window.decorView, "Lathe machine").findViewById<android.view.View>(R.id.imgEditRMML).performClick()
        val edit = launch<AddMyMachineryActivity>(shadowOf(list).nextStartedActivity)
        val fields = listOf(R.id.edtTvMakeAAMML, R.id.edtTvNameAAMML, R.id.edtTvCapacityAAMML, R.id.tvSelectType)
        // The edit form opens filled with the machine's make, name, capacity and current type,
        // Sell.
        assertEquals(listOf("HMT", "Lathe machine", "6 feet bed", "Sell"), fields.map { edit.findViewById<TextView>(it).text.toString() })
        fill(edit, R.id.edtTvCapacityAAMML to "8 feet bed")
        pickType(edit, 2)
        submitAsTheConnectionDrops(edit)
        click(edit, R.id.tvSubmitMachinery)
        waitUntil("the updated toast") { lastToast() == "B2B Machinery Update successfully." }
        val mine = myMachinery(shadowOf(edit).nextStartedActivity)
        // takeLast(7) shows the edited machine kept its last place while its type changed from
        // Sell to Purchase and its capacity to "8 feet bed".
        assertEquals(listOf("Name", "Lathe machine", "Purchase", "Make", "HMT", "Capacity", "8 feet bed"), screenTexts(mine).takeLast(7))
    }

    @Test
    fun deleteAsksThenRemovesTheTappedMachine() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val list = myMachinery()
        // Names are picked by a "machine" suffix, plus Air compressor, which lacks that suffix.
        val machines = { screenTexts(list).filter { it.endsWith("machine") || it == "Air compressor" } }
        val remaining = mutableListOf("Air compressor", "Radial drilling machine", "Lathe machine")
        // The middle row is deleted first, then the first row, so order is checked after removals
        // at two different positions.
        for (name in listOf("Radial drilling machine", "Air compressor")) {
            row(list.window.decorView, name).findViewById<android.view.View>(R.id.imgDeleteRMML).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Are you sure you want to delete this machinery?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The toast text is compared as the server sends it.
            waitUntil("$name gone") { name !in screenTexts(list) && lastToast() == "B2B Product Delete successfully." }
            remaining.remove(name)
            assertEquals("the rest keep their order", remaining, machines())
        }
        // A fresh launch shows the server kept only Lathe machine.
        assertEquals(listOf("Lathe machine"), screenTexts(myMachinery()).filter { it.endsWith("machine") || it == "Air compressor" })
    }
}
