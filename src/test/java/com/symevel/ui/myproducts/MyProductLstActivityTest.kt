/*
 * Covers the signed-in member's products: the list, the redirect to login for a guest, adding with
 * field checks and an uploaded image, editing with an image that cannot be read, and deleting
 * until nothing is left. pickImage grants the camera and storage permissions and taps the image.
 * It answers the picker with the given uri, builds the crop activity from the intent the form
 * starts next, and hands that activity's result back to the form. Saved data is checked through
 * the list and by reading the test server's API directly.
 */
package com.symevel.ui.myproducts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.click
import com.symevel.ui.fill
import com.symevel.ui.login.LoginActivity
import com.symevel.ui.row
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

class MyProductLstActivityTest : AppTest() {

    /**
     * More than one text means the list shows at least one row besides its title.
     */
    private fun myProducts(intent: Intent = Intent()) = launch<MyProductLstActivity>(intent).also { list ->
        waitUntil("my products") { screenTexts(list).size > 1 }
    }

    /** Taps the image and picks [uri] as a user does; the stand-in cropper hands it back as it is. */
    private fun pickImage(form: AddMyProductActivity, uri: Uri) {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(form, R.id.imgVwAddProdAAMPL)
        // The first activity started for a result is the picker, and answering it with the uri
        // makes the form start the crop activity read on the next line.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        val crop = shadowOf(form).nextStartedActivityForResult.intent
        // create() runs the crop activity, and the result code and intent it set are passed back
        // to the form as its answer.
        val cropper = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop).create().get())
        shadowOf(form).receiveResult(crop, cropper.resultCode, cropper.resultIntent)
    }

    @Test
    fun listsMyProductsAndBackReturnsToProfile() {
        signIn()
        val list = myProducts()
        // After the title, each row contributes three texts, in the order the rows are listed.
        assertEquals(listOf("My Products", "PP Woven Sacks", "6305", "800", "HDPE Pipes", "3917", "1200"), screenTexts(list))
        list.onBackPressed()
        assertEquals("profile", shadowOf(list).nextStartedActivity.getStringExtra("className"))
    }

    @Test
    fun guestAddGoesToLogin() {
        val list = launch<MyProductLstActivity>()
        click(list, R.id.imgVwAddProductAPML)
        assertEquals("Please Login First.", lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun addChecksFieldsAndImageThenUploadsThePickedImage() {
        signIn()
        val list = myProducts()
        click(list, R.id.imgVwAddProductAPML)
        val add = launch<AddMyProductActivity>(shadowOf(list).nextStartedActivity)
        // The same loop as for machinery: submit, expect the message for the first empty field,
        // fill it, and go on to the next of the four fields.
        val checks = listOf(R.id.edtTvNameAAMPL to R.string.products_nm_empty, R.id.edtTvHSNNOAAMPL to R.string.products_hsn_empty,
            R.id.edtTvYearAAMPL to R.string.products_year_empty, R.id.edtTvRawMaterialAAMPL to R.string.products_image_empty)
        val values = listOf("Nylon Ropes", "5607", "300", "Nylon yarn")
        checks.forEachIndexed { i, (field, message) ->
            click(add, R.id.tvSubmitProduct)
            assertEquals(context.getString(message), lastToast())
            fill(add, field to values[i])
        }

        // These exact bytes are compared with the downloaded image at the end.
        val image = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)
        val uri = Uri.parse("content://media/external/images/media/7")
        // Registering the stream makes the picked uri readable with these bytes as its content.
        shadowOf(context.contentResolver).registerInputStream(uri, image.inputStream())
        pickImage(add, uri)
        click(add, R.id.tvSubmitProduct)
        waitUntil("the added toast") { lastToast() == "B2B Product Added successfully." }

        val mine = myProducts(shadowOf(add).nextStartedActivity)
        assertEquals(listOf("Nylon Ropes", "5607", "300"), screenTexts(mine).subList(1, 4))
        // The first entry of the API's data array is the newest product, whose raw material and
        // image url are read back.
        val added = JSONObject(URL(server.baseUrl + "api/getb2bproduct").readText()).getJSONArray("data").getJSONObject(0)
        assertEquals("Nylon yarn", added.getString("rawmaterial"))
        // Downloading the stored image url must give back the bytes that were picked.
        assertArrayEquals(image, URL(added.getString("image")).readBytes())
    }

    @Test
    fun editSendsTheChangedFieldsWithoutANewImageOrWithOneThatCannotBeRead() {
        signIn()
        val list = myProducts()
        row(list.window.decorView, "HDPE Pipes").findViewById<android.view.View>(R.id.imgEditRMPL).performClick()
        val edit = launch<AddMyProductActivity>(shadowOf(list).nextStartedActivity)
        val fields = listOf(R.id.edtTvNameAAMPL, R.id.edtTvHSNNOAAMPL, R.id.edtTvYearAAMPL, R.id.edtTvRawMaterialAAMPL)
        assertEquals(listOf("HDPE Pipes", "3917", "1200", "HDPE granules, Carbon black"),
            fields.map { edit.findViewById<TextView>(it).text.toString() })
        fill(edit, R.id.edtTvYearAAMPL to "1500")
        // A picked image whose file can't be read is sent as no new image.
        pickImage(edit, Uri.parse("content://media/external/images/media/9"))
        click(edit, R.id.tvSubmitProduct)
        waitUntil("the updated toast") { lastToast() == "B2B Product Update successfully." }
        val mine = myProducts(shadowOf(edit).nextStartedActivity)
        // subList(4, 7) is the second row, which keeps its place with its third value changed from
        // 1200 to 1500.
        assertEquals(listOf("HDPE Pipes", "3917", "1500"), screenTexts(mine).subList(4, 7))
    }

    @Test
    fun deleteAsksThenRemovesTheProduct() {
        signIn()
        val list = myProducts()
        for (name in listOf("PP Woven Sacks", "HDPE Pipes")) {
            row(list.window.decorView, name).findViewById<android.view.View>(R.id.imgDeleteRMPL).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Are you sure you want to delete this product?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitUntil("$name gone") { name !in screenTexts(list) && lastToast() == "B2B Product Delete successfully." }
        }
        // Once both products are deleted, the empty text replaces the rows, and a fresh launch
        // shows the same, so the server holds none.
        assertEquals(listOf("My Products", "No product found."), screenTexts(list))
        assertEquals(listOf("My Products", "No product found."), screenTexts(myProducts()))
    }
}
