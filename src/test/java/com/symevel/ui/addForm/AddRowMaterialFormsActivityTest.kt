/*
 * Tests the raw material form: address checks via checkAddresses, then owner and product rows
 * entered through the owner and product helpers. Each helper fills the entry fields and taps the
 * matching add icon. The first test shows that submit also needs a product row, edits a listed row
 * in place, follows the success intent through home to the product listing, and reads the factory
 * address back from the server. The second covers each validation toast and the owner limit. It
 * also checks that a second form screen keeps separate rows and that a delete tap removes only its
 * own row.
 */
package com.symevel.ui.addForm

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.click
import com.symevel.ui.fill
import com.symevel.ui.home.HomeActivity
import com.symevel.ui.myproducts.MyProductLstActivity
import com.symevel.ui.row
import com.symevel.ui.rows
import com.symevel.utils.SessionManager.SessionManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

class AddRowMaterialFormsActivityTest : AppTest() {

    /**
     * Arguments follow the entry fields: year, product name, HSN number, raw material name.
     */
    private fun AddRowMaterialFormsActivity.product(year: String, name: String, hsn: String, raw: String) {
        fill(this, R.id.edtYearRawAAUD to year, R.id.edtProductRawAAUD to name, R.id.edtHSNNORawAAUD to hsn, R.id.edtRawMtrNMRawAAUD to raw)
        click(this, R.id.imgVwAddProductDtls)
    }

    private fun AddRowMaterialFormsActivity.owner(mobile: String, name: String) {
        fill(this, R.id.edtOwnerMobileNoAAUD to mobile, R.id.edtOwnerNameAAUD to name)
        click(this, R.id.imgVwAddOwnerDtls)
    }

    @Test
    fun submitChecksTheAddressesAndProductsThenSendsTheForm() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val form = launch<AddRowMaterialFormsActivity>()
        // After these twenty submits all sixteen address fields hold the values the server read at
        // the end expects.
        checkAddresses(form, R.id.tvSubmitAAUD, listOf(R.id.edtBuildNoROAAA, R.id.edtStreetROAAA, R.id.edtAreaROAAA, R.id.edtPinCodeROAAA,
            R.id.edtTalukaROAAA, R.id.edtDistictROAAA, R.id.edtStateROAAA, R.id.edtEmailROAAA, R.id.edtBuildNoFAAA, R.id.edtStreetFAAA,
            R.id.edtAreaFAAA, R.id.edtPinCodeFAAA, R.id.edtTalukaFAAA, R.id.edtDistictFAAA, R.id.edtStateFAAA, R.id.edtEmailFAAA))
        click(form, R.id.tvSubmitAAUD)
        // With complete addresses but no product rows, submit is refused with the product message.
        assertEquals("Please enter product and raw materials details.", lastToast())

        form.owner("9426054321", "Kavita Shah")
        form.product("2026", "Brass Bushes", "8483", "Brass rods")
        form.product("2026", "Steel Shafts", "8483", "EN8 steel bars")
        // The user corrects a listed row's name in place.
        waitUntil("the product rows") { rows(form.window.decorView).size == 3 }
        val shafts = row(form.window.decorView, "Steel Shafts")
        shafts.findViewById<EditText>(R.id.edtProductRAPRD).setText("Alloy Shafts")
        // The name is changed in the row before submit; the listing below must show the new name
        // instead of the old one.
        shafts.findViewById<EditText>(R.id.edtProductRawMtrRAPRD).onEditorAction(EditorInfo.IME_ACTION_DONE)
        click(form, R.id.tvSubmitAAUD)
        waitUntil("the added toast") { lastToast() == "Row Material Form Added successfully." }

        // The success intent opens home, and home in turn starts the listing, so the chained
        // intents follow the app's own path.
        val home = launch<HomeActivity>(shadowOf(form).nextStartedActivity)
        val mine = launch<MyProductLstActivity>(shadowOf(home).nextStartedActivity)
        waitUntil("the listed products") { "Alloy Shafts" in screenTexts(mine) }
        // Filtering by suffix drops labels and sorting removes order. The old shafts name must be
        // gone, and one expected product was not sent by this test, so the listing must include
        // the user's earlier products.
        assertEquals(listOf("Alloy Shafts", "Brass Bushes", "CNC Turned Components"),
            screenTexts(mine).filter { it.endsWith("Shafts") || it.endsWith("Bushes") || it.endsWith("Components") }.sorted())
        // The factory address must match what checkAddresses typed last into each factory field,
        // e.g. pincode 360003 after the rejected 3600.
        val factory = URL(server.baseUrl + "api/user/getb2bfactoryaddresse").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer " + SessionManager.getToken(context)) }.getInputStream().reader().readText()
        val address = JSONObject(factory).getJSONObject("data")
        assertEquals(listOf("Shed 7", "Aji GIDC", "Aji", "360003", "Rajkot", "Rajkot", "Gujarat", "office@amrut.example.com"),
            listOf("building", "street", "area", "pincode", "taluka", "distict", "state", "email").map { address.getString(it) })
    }

    @Test
    fun ownerAndProductRowsAreCheckedLimitedAndDeletedByTheTappedRow() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val form = launch<AddRowMaterialFormsActivity>()
        // Each attempt trips a different check in order: an empty mobile first, then a five-digit
        // mobile draws the valid-phone message, then an empty name.
        for ((mobile, name, message) in listOf(Triple("", "", "Please enter owner mobile no."),
                Triple("94260", "Asha", context.getString(R.string.valid_phone_no)), Triple("9426000001", "", "Please enter owner name."))) {
            form.owner(mobile, name)
            assertEquals(message, lastToast())
        }
        form.owner("9426000001", "Asha Shah")
        form.owner("9426000002", "Asha Shah")
        form.owner("9426000003", "Ravi Shah")
        assertEquals("Max 3 Owner data add.", lastToast())

        // Each pass taps add with one more field filled: the toast names the first empty field,
        // which is then filled, so the checks run year, name, HSN, raw material.
        for ((field, message, text) in listOf(Triple(R.id.edtYearRawAAUD, "product year", "2026"),
                Triple(R.id.edtProductRawAAUD, "product name", "Brass Bushes"), Triple(R.id.edtHSNNORawAAUD, "product HSN no", "8483"),
                Triple(R.id.edtRawMtrNMRawAAUD, "product raw material name", "Brass rods"))) {
            click(form, R.id.imgVwAddProductDtls)
            assertEquals("Please enter $message.", lastToast())
            fill(form, field to text)
        }
        // All four fields are now set, so this tap adds the first product.
        click(form, R.id.imgVwAddProductDtls)
        form.product("2026", "Steel Shafts", "8483", "EN8 steel bars")
        // Two owners (the third was refused) and two products.
        waitUntil("two owners and two products") { rows(form.window.decorView).size == 4 }
        // A second form screen opened meanwhile keeps its own product rows.
        val other = launch<AddRowMaterialFormsActivity>()
        // This second instance is filled while the first is still alive; its rows must stay
        // separate from the first form's.
        other.product("2025", "Gear Blanks", "8483", "Forged steel")
        other.product("2025", "Pulleys", "8483", "Cast iron")
        waitUntil("the other form's products") { rows(other.window.decorView).size == 2 }
        // Rows show newest first; the first row has no delete icon. A tap removes only its own row,
        // though the other owner has the same name and the other product the same year.
        row(form.window.decorView, "9426000001").findViewById<android.view.View>(R.id.ivDeleteRAOD).performClick()
        // Deletes the older product; together with the older owner's delete, two rows remain.
        row(form.window.decorView, "Brass Bushes").findViewById<android.view.View>(R.id.ivDeleteRAPRD).performClick()
        waitUntil("one owner and one product") { rows(form.window.decorView).size == 2 }
        // Product rows read name, HSN, year, raw material, which is not the entry fields' order.
        assertEquals(listOf(listOf("9426000002", "Asha Shah"), listOf("Steel Shafts", "8483", "2026", "EN8 steel bars")),
            rows(form.window.decorView).map { texts(it) })
        // The other screen still holds its two products after the first form's deletes.
        assertEquals(2, rows(other.window.decorView).size)
    }
}
