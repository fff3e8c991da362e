package com.symevel.ui.addForm

import android.app.Activity
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.click
import com.symevel.ui.fill
import org.junit.Assert.assertEquals

private val register = listOf(R.string.reg_building_empty, R.string.reg_street_empty, R.string.reg_area_empty, R.string.reg_pincode_empty,
    R.string.reg_pincode_valid, R.string.reg_taluka_empty, R.string.reg_dist_empty, R.string.reg_state_empty, R.string.reg_email_empty,
    R.string.valid_email_empty)
private val factory = listOf(R.string.fac_building_empty, R.string.fac_street_empty, R.string.fac_area_empty, R.string.fac_pincode_empty,
    R.string.fac_pincode_valid, R.string.fac_taluka_empty, R.string.fac_dist_empty, R.string.fac_state_empty, R.string.fac_email_empty,
    R.string.valid_email_empty)
private val texts = listOf("Shed 7", "Aji GIDC", "Aji", "3600", "360003", "Rajkot", "Rajkot", "Gujarat", "office", "office@amrut.example.com")
private val field = listOf(0, 1, 2, 3, 3, 4, 5, 6, 7, 7)

/**
 * Submits [form] with its address fields filled one check at a time, each submit answered by the
 * message of the first failing check. [fields]: building, street, area, pincode, taluka, district,
 * state and email of the registered office, then of the factory.
 */
fun AppTest.checkAddresses(form: Activity, submit: Int, fields: List<Int>) {
    for ((offset, messages) in listOf(0 to register, 8 to factory)) messages.forEachIndexed { i, message ->
        click(form, submit)
        assertEquals(context.getString(message), lastToast())
        fill(form, fields[offset + field[i]] to texts[i])
    }
}
