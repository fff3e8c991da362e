/*
 * Exercises the old machinery form: the address checks through checkAddresses, owner rows, and
 * sell and purchase machine rows, ending with what the server stored. machine and owner fill the
 * entry fields for one row and tap its add icon; machine picks the sell or purchase set of ids by
 * kind. The first test submits a full form, checks the listing screen and reads the registered
 * address back over HTTP with the session token. The second checks each empty-field toast and the
 * owner limit, and that a delete tap removes only the tapped row.
 */
package com.symevel.ui.addForm

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.click
import com.symevel.ui.fill
import com.symevel.ui.mymachinery.MyMachineryLstActivity
import com.symevel.ui.row
import com.symevel.ui.rows
import com.symevel.utils.SessionManager.SessionManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

class AddOldMachineryFormsActivityTest : AppTest() {

    /**
     * Any kind other than exactly "sell" fills the purchase fields and taps the purchase add icon.
     */
    private fun AddOldMachineryFormsActivity.machine(kind: String, make: String, name: String, capacity: String) = if (kind == "sell") {
        fill(this, R.id.edtMacMakAAOMF to make, R.id.edtMacNameAAOMF to name, R.id.edtMacCapacityAAOMF to capacity)
        click(this, R.id.imgVwAddOldMachSellAAOMF)
    } else {
        fill(this, R.id.edtMacMakePurchaseAAOMF to make, R.id.edtMacNamePurchaseAAOMF to name, R.id.edtMacCapacityPurchaseAAOMF to capacity)
        click(this, R.id.imgVwAddOldMachPurchaseAAOMF)
    }

    private fun AddOldMachineryFormsActivity.owner(mobile: String, name: String) {
        fill(this, R.id.edtOwnerMobileNoAAOMF to mobile, R.id.edtOwnerNameAAOMF to name)
        click(this, R.id.imgVwAddOwnerDtls)
    }

    @Test
    fun submitChecksTheAddressesThenSendsOwnersSellAndPurchaseRows() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val form = launch<AddOldMachineryFormsActivity>()
        // checkAddresses submits twenty times: ten messages for the registered office (the first
        // eight ids), then ten for the factory (the last eight). After each message it fills one
        // field; pincode gets "3600" before "360003" and email "office" before a full address, so
        // all sixteen end filled.
        checkAddresses(form, R.id.tvSubmitAAOMF, listOf(R.id.edtBuildNoAAOMF, R.id.edtStreetAAOMF, R.id.edtAreaAAOMF, R.id.edtPinCodeAAOMF,
            R.id.edtTalukaAAOMF, R.id.edtDistictAAOMF, R.id.edtStateAAOMF, R.id.edtEmailAAOMF, R.id.edtBuildNoFAAOMF, R.id.edtStreetFAAOMF,
            R.id.edtAreaFAAOMF, R.id.edtPinCodeFAAOMF, R.id.edtTalukaFAAOMF, R.id.edtDistictFAAOMF, R.id.edtStateFAAOMF, R.id.edtEmailFAAOMF))
        // One owner, then one sell and one purchase row, so the form has three rows to submit.
        form.owner("9426054321", "Kavita Shah")
        form.machine("sell", "Jyoti", "VMC machine", "800 mm")
        form.machine("purchase", "Ace", "CNC lathe", "250 mm")
        // The user corrects the sell row's capacity in place.
        waitUntil("the rows") { rows(form.window.decorView).size == 3 }
        val vmc = row(form.window.decorView, "VMC machine")
        vmc.findViewById<EditText>(R.id.edtMacCapacityRSPF).setText("1000 mm")
        // The edit is followed by the editor's done action before submit, and the listing below
        // expects 1000 mm, so the row must send the edited text.
        vmc.findViewById<EditText>(R.id.edtMacCapacityRSPF).onEditorAction(EditorInfo.IME_ACTION_DONE)
        click(form, R.id.tvSubmitAAOMF)
        waitUntil("the added toast") { lastToast() == "Old Machinery Form Added successfully." }
        // On success the form starts an intent whose className extra is AddMachine.
        assertEquals("AddMachine", shadowOf(form).nextStartedActivity.getStringExtra("className"))

        val mine = launch<MyMachineryLstActivity>()
        waitUntil("the listed machinery") { "CNC lathe" in screenTexts(mine) }
        // Skips the first screen text and takes the next 14: two machines of seven texts each, the
        // purchase one first, with the kind label right after the name.
        assertEquals(listOf("Name", "CNC lathe", "Purchase", "Make", "Ace", "Capacity", "250 mm",
            "Name", "VMC machine", "Sell", "Make", "Jyoti", "Capacity", "1000 mm"), screenTexts(mine).subList(1, 15))
        // Reads the registered address from the server with the stored bearer token; the pincode
        // must be 360003, the valid value checkAddresses typed after the rejected 3600.
        val registered = URL(server.baseUrl + "api/user/getb2bregisteraddress").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer " + SessionManager.getToken(context)) }.getInputStream().reader().readText()
        assertEquals("360003", JSONObject(registered).getJSONObject("data").getString("pincode"))
    }

    @Test
    fun ownerSellAndPurchaseRowsAreCheckedLimitedAndDeletedByTheTappedRow() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val form = launch<AddOldMachineryFormsActivity>()
        form.owner("", "Asha Shah")
        // An empty mobile number is refused before the name is looked at.
        assertEquals("Please enter owner mobile no.", lastToast())
        form.owner("9426000001", "")
        assertEquals("Please enter owner name.", lastToast())
        form.owner("9426000001", "Asha Shah")
        form.owner("9426000002", "Asha Shah")
        form.owner("9426000003", "Ravi Shah")
        // The third owner is refused with the limit toast, so only the first two owners exist.
        assertEquals("Max 3 Owner data add.", lastToast())
        // The same three checks run for both kinds; the toast embeds the kind, e.g. "Please enter
        // purchase capacity."
        for (kind in listOf("sell", "purchase")) {
            val add = { make: String, name: String, capacity: String -> form.machine(kind, make, name, capacity) }
            add("", "Lathe", "6 feet")
            assertEquals("Please enter $kind make.", lastToast())
            add("HMT", "", "6 feet")
            assertEquals("Please enter $kind name.", lastToast())
            add("HMT", "Lathe", "")
            assertEquals("Please enter $kind capacity.", lastToast())
            // Two valid rows per kind differ only in capacity, and the capacity carries the kind,
            // so each row can be found by a unique text.
            add("HMT", "Lathe", "$kind 6 feet")
            add("HMT", "Lathe", "$kind 8 feet")
        }
        // Six rows: two owners, two sell and two purchase.
        waitUntil("two rows each") { rows(form.window.decorView).size == 6 }
        // Rows show newest first; the first row has no delete icon. A tap removes only its own row
        // of its own list, though the rows beside it have the same names.
        row(form.window.decorView, "9426000001").findViewById<android.view.View>(R.id.ivDeleteRAOD).performClick()
        row(form.window.decorView, "sell 6 feet").findViewById<android.view.View>(R.id.ivDltOldMachSellRSPF).performClick()
        waitUntil("one owner and one sell row less") { rows(form.window.decorView).size == 4 }
        // Sell and purchase rows share the delete id, yet this tap must leave the sell list alone.
        row(form.window.decorView, "purchase 6 feet").findViewById<android.view.View>(R.id.ivDltOldMachSellRSPF).performClick()
        waitUntil("one purchase row less") { rows(form.window.decorView).size == 3 }
        // Left over: the newer owner and the 8 feet sell and purchase rows.
        assertEquals(listOf(listOf("9426000002", "Asha Shah"), listOf("HMT", "Lathe", "sell 8 feet"), listOf("HMT", "Lathe", "purchase 8 feet")),
            rows(form.window.decorView).map { texts(it) })
    }
}
