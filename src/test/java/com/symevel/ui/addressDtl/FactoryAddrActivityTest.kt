/*
 * Tests the factory address screen reached from the profile list. It covers saving for a user who
 * had none, each field check with the other seven fields right, an expired token, and going
 * offline. submit writes a whole list into the eight fields in order and taps save, so every check
 * replaces the full form; values reads the fields back for comparison.
 */
package com.symevel.ui.addressDtl

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.symevel.AppTest
import com.symevel.goOffline
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.SessionManager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FactoryAddrActivityTest : AppTest() {

    private val fields = listOf(R.id.edtTvBuildingAARA, R.id.edtTvStreetAARA, R.id.edtTvAreaAARA, R.id.edtTvPincodeAARA,
        R.id.edtTvTalukaAARA, R.id.edtTvDistrictAARA, R.id.edtTvStateAARA, R.id.edtTvEmailAARA)
    /**
     * A complete valid factory address; each check case below breaks one entry of a copy of it.
     */
    private val factory = listOf("Shed 12", "Road B", "Aji GIDC", "360003", "Rajkot", "Rajkot", "Gujarat", "works@amrut.example.com")

    private fun FactoryAddrActivity.values() = fields.map { findViewById<EditText>(it).text.toString() }

    private fun FactoryAddrActivity.submit(values: List<String>) {
        fields.zip(values).forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
        findViewById<View>(R.id.tvSubmitAARA).performClick()
    }

    private fun openFromProfile(): FactoryAddrActivity {
        val home = launch<HomeActivity>(Intent().putExtra("className", "profile"))
        waitUntil("the profile list") { home.findViewById<View>(R.id.rlFactoryAddressFPL) != null }
        home.findViewById<View>(R.id.rlFactoryAddressFPL).performClick()
        return launch(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun factoryAddressIsSavedForAUserWithoutOneAndReadBack() {
        signIn("kavita.shah@example.com", "Kavita@123")
        val screen = openFromProfile()
        // The shared layout's title must read as the factory title.
        assertEquals(context.getString(R.string.factory_address_ttl), screen.findViewById<TextView>(R.id.tvTitleAARA).text)
        // This user has no factory address yet; the save waits for that answer.
        waitUntil("the answer for a user without an address") { lastToast() == "No address found." }
        screen.submit(factory)
        waitUntil("the update") { lastToast() == "Factory Address Update successfully." }
        assertEquals("profile", shadowOf(screen).nextStartedActivity.getStringExtra("className"))

        val again = openFromProfile()
        waitUntil("the saved address") { again.values() == factory }
    }

    @Test
    fun factoryAddressChecksThenExpiredSession() {
        signIn()
        val screen = openFromProfile()
        waitUntil("the address") { screen.values()[0] == "Plot 14" }
        val wrong = listOf("" to R.string.fac_building_empty, "" to R.string.fac_street_empty, "" to R.string.fac_area_empty,
            "" to R.string.fac_pincode_empty, "38244" to R.string.fac_pincode_valid, "" to R.string.fac_taluka_empty,
            "" to R.string.fac_dist_empty, "" to R.string.fac_state_empty, "" to R.string.fac_email_empty,
            "works@amrut" to R.string.valid_email_empty)
        // One field at a time is wrong, the others right; the fields are in the checks' order, the pincode and email twice.
        val field = listOf(0, 1, 2, 3, 3, 4, 5, 6, 7, 7)
        wrong.forEachIndexed { i, (text, message) ->
            screen.submit(factory.toMutableList().also { it[field[i]] = text })
            assertEquals(context.getString(message), lastToast())
        }

        // A token the server rejects: the save gets a 401, after which the user must be signed out
        // and the dialog closed.
        SessionManager.setToken(context, "expired")
        screen.submit(factory)
        waitUntil("the 401 answer") { lastToast() == "Please login first." }
        assertFalse(SessionManager.getIsUserLoggedin(context))
        // The latest dialog is the one shown for this save, so it must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun offlineTheAddressScreenHidesItsProgressDialog() {
        signIn()
        // Offline before opening, so the first load fails.
        goOffline()
        openFromProfile()
        waitUntil("the offline toast") { lastToast() == "Check your internet connection..." }
        // Checks every shown progress dialog, not only the latest.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
    }
}
