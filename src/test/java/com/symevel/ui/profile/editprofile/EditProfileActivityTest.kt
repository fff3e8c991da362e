/*
 * Tests the edit profile screen opened from the profile list. One test loads a member's saved
 * profile, changes the text fields, birth date, gender and both pictures, and saves. It then
 * reopens the screen and expects every change read back, including the picked picture's bytes at
 * the saved profile URL. Another test blanks the required fields one at a time and checks each
 * message in order. A third checks that a picture needing storage permission goes to the cropper
 * only after that permission is granted.
 */
package com.symevel.ui.profile.editprofile

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.SessionManager.SessionManager
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.net.URL

class EditProfileActivityTest : AppTest() {

    /**
     * The eight fields in the order the assertions list them. Index 1 is the email, which is
     * filled only once the profile has loaded.
     */
    private val fields = listOf(R.id.edtTvNameAEP, R.id.edtTvEmailAEP, R.id.tvDateOfBirthAEP, R.id.edtTvMobileNoAEP,
        R.id.edtTvAddressAEP, R.id.edtTvComponyNameAEP, R.id.edtTvStateNameAEP, R.id.edtTvCityNameAEP)

    private fun EditProfileActivity.values() = fields.map { findViewById<TextView>(it).text.toString() }

    /**
     * Taps the edit row of the profile list and launches the intent that tap started. It returns
     * once the email value is non-empty, meaning the profile has loaded.
     */
    private fun openFromProfile(): EditProfileActivity {
        val home = launch<HomeActivity>(Intent().putExtra("className", "profile"))
        waitUntil("the profile list") { home.findViewById<View>(R.id.rlEditProfileFEL) != null }
        home.findViewById<View>(R.id.rlEditProfileFEL).performClick()
        val screen = launch<EditProfileActivity>(shadowOf(home).nextStartedActivity)
        waitUntil("the profile") { screen.values()[1].isNotEmpty() }
        return screen
    }

    /** Picks [bytes] as the image behind [button]: the picker's answer, then the cropper stand-in's, as the app receives them. */
    private fun EditProfileActivity.pick(button: Int, uri: Uri, bytes: ByteArray) {
        // Registered before the click, so the content resolver already serves these bytes when the
        // app opens the picked uri.
        shadowOf(contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        findViewById<View>(button).performClick()
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The first activity started for a result must be the content picker. Answering it with
        // the uri leads the app to start the cropper, read next.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        val crop = shadowOf(this).nextStartedActivityForResult
        // The cropper really runs on the app's crop intent. Its own result code and intent are
        // handed back, so the app receives what the cropper produced.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        shadowOf(this).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    @Test
    fun profileEditsAndPicturesAreSavedAndShownOnTheNextOpen() {
        signIn("kavita.shah@example.com", "Kavita@123")
        // Granted before the picture buttons are tapped, so pick() finds the picker as the next
        // activity started for a result.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val screen = openFromProfile()
        assertEquals(listOf("Kavita Shah", "kavita.shah@example.com", "1981-09-03", "9426054321", "Shed 7, Aji GIDC, Rajkot",
            "Amrut Engineering Works", "Gujarat", "Rajkot"), screen.values())
        assertFalse(screen.findViewById<View>(R.id.edtTvEmailAEP).isEnabled)
        assertTrue(screen.findViewById<RadioButton>(R.id.rdoBtnFeMaleAEP).isChecked)
        // The email field is disabled, and the company picture starts hidden. It is visible on the
        // second open, after a company picture was picked and saved.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.imgVwCmpnyPicAEP).visibility)

        mapOf(R.id.edtTvNameAEP to "Kavita R. Shah", R.id.edtTvMobileNoAEP to "9426000001", R.id.edtTvAddressAEP to "Shed 9, Aji GIDC Phase 2",
            R.id.edtTvComponyNameAEP to "Amrut Precision Works", R.id.edtTvStateNameAEP to "Maharashtra", R.id.edtTvCityNameAEP to "Pune")
            .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        // updateDate takes a zero-based month, so (1982, 0, 15) is 15 January 1982. The reopened
        // screen shows it as 1982-1-15, with month and day unpadded, unlike the 1981-09-03 loaded
        // at first.
        screen.findViewById<View>(R.id.imgVwDateOfBrthAEP).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1982, 0, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.findViewById<View>(R.id.rdoBtnMaleAEP).performClick()
        val photo = byteArrayOf(1, 2, 3, 4, 5)
        screen.pick(R.id.imgVwUserPicAEP, Uri.parse("content://media/external/images/media/41"), photo)
        screen.pick(R.id.imgVwAddCmpnyPicAEP, Uri.parse("content://media/external/images/media/42"), byteArrayOf(6, 7, 8))
        screen.findViewById<View>(R.id.tvSaveAEP).performClick()
        waitUntil("the update") { lastToast() == "Profile update successfully." }
        // A successful save must start an activity whose className extra is Home.
        assertEquals("Home", shadowOf(screen).nextStartedActivity.getStringExtra("className"))

        val again = openFromProfile()
        assertEquals(listOf("Kavita R. Shah", "kavita.shah@example.com", "1982-1-15", "9426000001", "Shed 9, Aji GIDC Phase 2",
            "Amrut Precision Works", "Maharashtra", "Pune"), again.values())
        assertTrue(again.findViewById<RadioButton>(R.id.rdoBtnMaleAEP).isChecked)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.imgVwCmpnyPicAEP).visibility)
        // The stored profile picture URL is fetched. Its bytes must equal the five picked for the
        // user picture, not the three picked for the company.
        assertArrayEquals(photo, URL(SessionManager.getUserProfile(context)).readBytes())
    }

    @Test
    fun profileChecksInOrder() {
        signIn()
        val screen = openFromProfile()
        // Each required field is paired with the message it triggers, in the order the save checks
        // them.
        val checks = listOf(R.id.edtTvNameAEP to R.string.username_empty, R.id.tvDateOfBirthAEP to R.string.date_brth_empty,
            R.id.edtTvComponyNameAEP to R.string.company_empty, R.id.edtTvStateNameAEP to R.string.state_empty,
            R.id.edtTvCityNameAEP to R.string.city_empty)
        // Emptied one at a time, last field first, so each earlier check passes.
        for ((field, message) in checks.reversed()) {
            // A single space rather than empty text, so the check must treat blank text as empty.
            screen.findViewById<TextView>(field).text = " "
            screen.findViewById<View>(R.id.tvSaveAEP).performClick()
            assertEquals(context.getString(message), lastToast())
        }
    }

    @Test
    fun aPictureThatNeedsTheStoragePermissionIsCroppedOnceItIsGranted() {
        signIn()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val screen = openFromProfile()
        val uri = Uri.parse("content://media/external/images/media/43")
        // The stream for this uri opens only once storage permission is held. Without it, the
        // supplier throws SecurityException.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) {
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) throw SecurityException()
            ByteArrayInputStream(byteArrayOf(1, 2, 3))
        }
        screen.findViewById<View>(R.id.imgVwUserPicAEP).performClick()
        // Answers the picker with the protected uri. Reading it fails, so the app is expected to
        // ask for READ_EXTERNAL_STORAGE instead of starting the cropper.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0])
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The result is delivered by hand with the request's own code and permissions. Both
        // entries of the grant array are GRANTED, so each requested permission reads as granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // After the grant, the next activity started for a result must be the cropper, given the
        // same uri.
        val crop = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component?.className)
        assertEquals(uri, crop.intent.data)
    }
}
