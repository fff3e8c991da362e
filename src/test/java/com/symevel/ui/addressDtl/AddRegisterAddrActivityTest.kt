/*
 * Tests the registered address screen: opening it from the profile list as the app does, reading,
 * saving and reading back the address, and the order of its field checks. openFromProfile launches
 * home on its profile page, taps the given row once it exists and launches whatever that tap
 * started. values reads the eight fields in the order of fields, which is also the order of the
 * checks.
 */
package com.symevel.ui.addressDtl

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AddRegisterAddrActivityTest : AppTest() {

    private val fields = listOf(R.id.edtTvBuildingAARA, R.id.edtTvStreetAARA, R.id.edtTvAreaAARA, R.id.edtTvPincodeAARA,
        R.id.edtTvTalukaAARA, R.id.edtTvDistrictAARA, R.id.edtTvStateAARA, R.id.edtTvEmailAARA)

    private fun Activity.values() = fields.map { findViewById<EditText>(it).text.toString() }

    /**
     * Reified so the caller picks the activity type of the returned screen; the row id chooses
     * which profile entry is tapped.
     */
    private inline fun <reified A : Activity> openFromProfile(row: Int): A {
        val home = launch<HomeActivity>(Intent().putExtra("className", "profile"))
        waitUntil("the profile list") { home.findViewById<View>(row) != null }
        home.findViewById<View>(row).performClick()
        return launch(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun registeredAddressIsReadSavedAndReadBack() {
        signIn()
        val screen = openFromProfile<AddRegisterAddrActivity>(R.id.rlRegisterAddFPL)
        // The full comparison runs only once the first field shows the loaded building.
        waitUntil("the address") { screen.values()[0] == "305, Sakar Complex" }
        assertEquals(listOf("305, Sakar Complex", "Near Income Tax Circle", "Ashram Road", "380009", "Ahmedabad City", "Ahmedabad",
            "Gujarat", "accounts@shreejipolymers.example.com"), screen.values())
        val moved = listOf("7th Floor, Shivalik Plaza", "Opp. AMA", "Panjrapole", "380015", "Ahmedabad West", "Ahmedabad", "Gujarat",
            "office@shreejipolymers.example.com")
        fields.zip(moved).forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.tvSubmitAARA).performClick()
        waitUntil("the update") { lastToast() == "Register Address Update successfully." }
        // After saving, the screen starts an intent back to the profile page.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("profile", next.getStringExtra("className"))

        // A new instance must show the moved address, so the save reached the server and not only
        // the fields.
        val again = openFromProfile<AddRegisterAddrActivity>(R.id.rlRegisterAddFPL)
        waitUntil("the saved address") { again.values() == moved }
    }

    @Test
    fun registeredAddressChecksInOrder() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val screen = launch<AddRegisterAddrActivity>()
        // The checks begin only after the server's no-address answer, so a late load cannot change
        // fields mid-sequence.
        waitUntil("the answer for a user without an address") { lastToast() == "No address found." }
        val steps = listOf("" to R.string.reg_building_empty, "" to R.string.reg_street_empty, "" to R.string.reg_area_empty,
            "38001" to R.string.reg_pincode_empty, "380015" to R.string.reg_pincode_valid, "" to R.string.reg_taluka_empty,
            "" to R.string.reg_dist_empty, "" to R.string.reg_state_empty, "office@example" to R.string.reg_email_empty,
            "office@example.com" to R.string.valid_email_empty)
        // After each message the field in question gets a value (the pincode and email first a wrong one).
        val filled = listOf(0, 1, 2, 3, 3, 4, 5, 6, 7, 7)
        // Each step submits, expects the message, then fills the field at filled[i], with "x" for
        // an empty text. Step four's "38001" draws the pincode-valid message, and step nine's
        // "office@example" draws the valid-email message.
        steps.forEachIndexed { i, (text, message) ->
            screen.findViewById<View>(R.id.tvSubmitAARA).performClick()
            assertEquals(context.getString(message), lastToast())
            screen.findViewById<EditText>(fields[filled[i]]).setText(text.ifEmpty { "x" })
        }
    }
}
