/*
 * Provides a screen that either adds a new product or edits an existing one. The "className"
 * intent extra picks the mode: "add" means add, and any other value, including null, means edit.
 * The submit button first runs isValidation, which copies the trimmed field text into the str*
 * fields. It then checks connectivity and calls the add or edit method on ProductViewModel, and
 * each of these sends a "pr_image" multipart part built from filePath. The image comes from a
 * permission check, then the CropImage picker, then cropping, and onActivityResult finally writes
 * filePath and the preview. A non-null response shows a toast and starts MyProductLstActivity in a
 * cleared task.
 */
package com.symevel.ui.myproducts

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.symevel.R
import com.symevel.utils.ConnectivityDetector
import com.symevel.utils.FileUtil
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AddMyProductActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {

    /**
     * The factory is resolved through this container on first access, which happens in onCreate
     * when the view model is created.
     */
    override val kodein: Kodein by closestKodein()
    private val factory: ProductModelFactory by instance()
    /**
     * Assigned in onCreate before any click listener is attached, so every handler below can use
     * it.
     */
    private lateinit var viewModel: ProductViewModel
    lateinit var mContext: Context
    /**
     * Compared with "add" through Kotlin's nullable equals, which returns false for null, so a
     * missing extra selects edit mode.
     */
    var className: String? = ""
    /**
     * Stays 0 in add mode and is sent only by the update call; in edit mode a missing extra also
     * gives 0.
     */
    var prod_id: Int? = 0
    var imageURL: String? = ""
    /**
     * In edit mode these four fields are seeded from the extras, but isValidation overwrites all
     * of them from the EditTexts before any request, so requests always send what the fields show
     * at submit time.
     */
    var strPName: String? = ""
    var strPHsnNO: String? = ""
    var strPYear: String? = ""
    var strPRawMaterNM: String? = ""


    var alPhotoFilePath: ArrayList<String>? = null
    var alPhotoUri: ArrayList<Uri>? = null
    /**
     * Rebuilt on every submit from filePath, so it always reflects the latest cropped image or an
     * empty part.
     */
    var file1: MultipartBody.Part? = null
    var file: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_my_product_lst)
        mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(ProductViewModel::class.java)
        // Listeners are attached before the try block, so the buttons still work if reading the
        // extras or filling the views throws.
        setListners()
        // Any exception while reading extras or filling views is swallowed, which can leave the
        // form partly filled.
        try {
            className = this.intent.getStringExtra("className")
            if (className.equals("add")) {
                findViewById<TextView>(R.id.tvSubmitProduct).text = resources.getString(R.string.save_ttl)
                findViewById<TextView>(R.id.tvTitleAAMPL).text = resources.getString(R.string.add_products_ttl)
            } else {
                findViewById<TextView>(R.id.tvTitleAAMPL).text = resources.getString(R.string.edit_product_ttl)
                prod_id = this.intent.getIntExtra("prod_id", 0)
                findViewById<TextView>(R.id.tvSubmitProduct).text = resources.getString(R.string.update_ttl)

                strPName = this.intent.getStringExtra("prod_name")
                strPHsnNO = this.intent.getStringExtra("prod_hsn")
                strPYear = this.intent.getStringExtra("prod_year")
                imageURL = this.intent.getStringExtra("prod_url")
                strPRawMaterNM = this.intent.getStringExtra("rawmaterial")

                findViewById<EditText>(R.id.edtTvNameAAMPL).setText(strPName)
                findViewById<EditText>(R.id.edtTvHSNNOAAMPL).setText(strPHsnNO)
                findViewById<EditText>(R.id.edtTvYearAAMPL).setText(strPYear)

                // Only the preview shows the existing image; filePath stays "", so an edit without
                // a new crop sends an empty image part.
                Glide.with(mContext).load(imageURL).into(findViewById<ImageView>(R.id.imgProductImageAAMPL))

                findViewById<EditText>(R.id.edtTvRawMaterialAAMPL).setText(strPRawMaterNM)
            }
        } catch (e: Exception) {
        }
    }

    private fun setListners() {
        findViewById<TextView>(R.id.tvSubmitProduct).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgVwBackAAMPL).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgVwAddProdAAMPL).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the three views registered in setListners route clicks here, so v is never null in
        // practice.
        when (v!!.id) {
            R.id.imgVwBackAAMPL -> {
                KeyboardUtility.hideKeyboard(mContext, findViewById<ImageView>(R.id.imgVwBackAAMPL))
                finish()
            }
            R.id.tvSubmitProduct -> {
                // Validation runs before the connectivity check, so field errors appear even when
                // offline.
                if (isValidation()) {
                    if (ConnectivityDetector.isConnectingToInternet(mContext)) {
                        if (className.equals("add")) {
                            callAddMyProductAPI()
                        } else {
                            callUpdateProductAPI()
                        }
                    } else {
                        UtilsJava.showInternetAlert(mContext)
                    }

                }
            }
            R.id.imgVwAddProdAAMPL -> {
                try {
                    // When checkPermission has just requested missing permissions it returns false
                    // and the picker is not opened; the user taps again after granting.
                    if (checkPermission()) {
                        CropImage.startPickImageActivity(this)
                    }
                } catch (e : Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    private fun callUpdateProductAPI () {
        // With no picked image (or one whose path could not be read), a pr_image part with an
        // empty filename and empty body is still added, so the request always has the same parts.
        if (filePath.isNullOrEmpty()){
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "")
            file1 = MultipartBody.Part.createFormData("pr_image", "", requestFile)
        } else{
            // The RequestBody below reads this file when the request is written, so the cropped
            // file must still exist at that time.
            file = File(filePath!!)
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            file1 = MultipartBody.Part.createFormData("pr_image", file!!.name, requestFile)
        }

        // The dialog is hidden only when the observer fires, whether the data is null, non-null or
        // the handler throws; if nothing is emitted it stays visible.
        MyProgressDialog.showProgressDialog(mContext)
        // The str* values are non-null here because isValidation has just assigned them from
        // toString().trim(); prod_id is 0 or the extra.
        viewModel.callEditMaterialExecute(
            this@AddMyProductActivity,
            "Bearer " + SessionManager.getToken(mContext),
            "application/json",
            prod_id!!,
            strPName!!,
            strPHsnNO!!,
            strPYear!!,
            strPRawMaterNM!!,
            file1!!
        ).observe(
            this@AddMyProductActivity,
            Observer<ResponseBody> { data ->
                try {
                    // A null response is treated as failure: the dialog closes with no message and
                    // the user stays on the form.
                    if (data != null) {
                        MyProgressDialog.hideProgressDialog()
                        TastyToast.makeText(
                            applicationContext,
                            "B2B Product Update successfully.",
                            TastyToast.LENGTH_LONG,
                            1
                        )
                        val intent = Intent(
                            this@AddMyProductActivity.mContext,
                            MyProductLstActivity::class.java
                        )
                        // CLEAR_TASK with NEW_TASK removes this screen and everything below it, so
                        // Back from the list does not return to the form.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)

                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }

                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }
            })
    }


    private fun callAddMyProductAPI() {
        // In add mode isValidation has already required filePath to be neither null nor empty, so
        // the !! holds on this path.
        if (filePath!!.isEmpty()){
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "")
            file1 = MultipartBody.Part.createFormData("pr_image", "", requestFile)
        } else{
            file = File(filePath!!)
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            file1 = MultipartBody.Part.createFormData("pr_image", file!!.name, requestFile)
        }

        MyProgressDialog.showProgressDialog(mContext)
        // Unlike the update call, no product id is sent; the server side is expected to assign
        // one.
        viewModel.callAddMaterialAPIExecute(
            this@AddMyProductActivity,
            "Bearer " + SessionManager.getToken(mContext),
            "application/json",
            strPName!!,
            strPHsnNO!!,
            strPYear!!,
            strPRawMaterNM!!,
            file1!!
        ).observe(
            this@AddMyProductActivity,
            Observer<ResponseBody> { data ->
                try {
                    if (data != null) {
                        MyProgressDialog.hideProgressDialog()
                        TastyToast.makeText(
                            applicationContext,
                            "B2B Product Added successfully.",
                            TastyToast.LENGTH_LONG,
                            1
                        )
                        val intent = Intent(
                            this@AddMyProductActivity.mContext,
                            MyProductLstActivity::class.java
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)

                    } else {
                        MyProgressDialog.hideProgressDialog()
                    }

                } catch (e: Exception) {
                    MyProgressDialog.hideProgressDialog()
                }
            })

    }

    /**
     * Returns false at the first failing check, in this order: name, HSN number, year, then the
     * image (add mode only). Each failure shows a toast and, except for the image, focuses its
     * field. Raw material is read but never checked, so it may be sent empty. Example: a name of "
     * " trims to "" and fails the first check.
     */
    private fun isValidation(): Boolean {
        strPName = findViewById<EditText>(R.id.edtTvNameAAMPL).getText().toString().trim()
        strPHsnNO = findViewById<EditText>(R.id.edtTvHSNNOAAMPL).getText().toString().trim()
        strPYear = findViewById<EditText>(R.id.edtTvYearAAMPL).getText().toString().trim()
        strPRawMaterNM  = findViewById<EditText>(R.id.edtTvRawMaterialAAMPL).getText().toString().trim()

        if (strPName.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.products_nm_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            findViewById<EditText>(R.id.edtTvNameAAMPL).requestFocus()
            return false
        } else if (strPHsnNO.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.products_hsn_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            findViewById<EditText>(R.id.edtTvHSNNOAAMPL).requestFocus()
            return false
        } else if (strPYear.equals("", true)) {
            TastyToast.makeText(applicationContext, getString(R.string.products_year_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            findViewById<EditText>(R.id.edtTvYearAAMPL).requestFocus()
            return false
        } else if (className.equals("add") && (filePath.equals("", true) || filePath == null)) {
            TastyToast.makeText(applicationContext, getString(R.string.products_image_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            return false
        }

        return true
    }

    /**
     * Only request code 1 from checkPermission is handled. Besides grantResults[0], all three
     * permissions are re-checked directly, so the toast appears only when camera, read and write
     * are all granted; any other code does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // the same requestCode as in checkPermission()
            MY_PERMISSIONS_REQUEST_CAMERA -> if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        Toast.makeText(
                            mContext,
                            "Permission accepted.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            else -> {
            }
        }
    }

    /**
     * "Go to settings" opens the system Settings screen with request code 0, which matches neither
     * branch in onActivityResult.
     */
    private fun permissionsDenied() {
        try {
            val builder = AlertDialog.Builder(mContext).setTitle("FIA App").setMessage("You need to enable permissions to use this feature")
            builder.setNegativeButton("Go to settings") { dialogInterface, which -> startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0) }
            builder.setPositiveButton("Go back") { dialogInterface, which ->
                // Close dialog
                dialogInterface.dismiss()
            }
            builder.create().show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shared between the requestPermissions call in checkPermission and the matching branch in
     * onRequestPermissionsResult.
     */
    private val MY_PERMISSIONS_REQUEST_CAMERA = 1

    /**
     * Collects whichever of camera, read-storage and write-storage are not yet granted. If any are
     * missing, it requests only those and returns false; if all are granted, it returns true. An
     * exception while checking is printed and also leads to true, so the picker opens anyway.
     */
    private fun checkPermission(): Boolean {
        try {
            val permissionCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            val permissionReadStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
            val permissionWriteStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val listPermissionsNeeded: MutableList<String> = java.util.ArrayList()
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA)
            }
            if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (listPermissionsNeeded.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    listPermissionsNeeded.toTypedArray(),
                    MY_PERMISSIONS_REQUEST_CAMERA
                )
                return false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return true
    }


    /**
     * Stays "" until a crop result arrives. FileUtil.getPath may set it to null, which
     * isValidation() and the update call treat as no image.
     */
    var filePath : String? = ""
    /**
     * Holds the picked image URI while the storage permission request started in onActivityResult
     * is pending.
     */
    private var mCropImageUri: Uri? = null
    /**
     * Only RESULT_OK is handled, so a cancelled pick or crop leaves filePath and the preview as
     * they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            try {
                // The picker's result is read as the chosen image URI and then sent to cropping.
                if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                    val imageUri = CropImage.getPickImageResultUri(this, data)
                    // If reading the URI needs storage permission, it is kept in mCropImageUri and
                    // permission is requested instead of cropping now.
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                        // request permissions and handle the result in onRequestPermissionsResult()
                        mCropImageUri = imageUri
                        requestPermissions(arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA), CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE)
                    } else {
                        // no permissions required or already granted, can start crop image activity
                        startCropImageActivity(imageUri)
                    }

                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    try {
                        // The cropped image's URI is turned into a file path for upload, and the
                        // same URI is loaded into the preview; a path that cannot be resolved
                        // becomes null and is rejected by isValidation in add mode.
                        val result = CropImage.getActivityResult(data)
                        val imageUri = result.uri
                        filePath = FileUtil.getPath(mContext, imageUri)
                        Glide.with(mContext).load(imageUri)
                            .into(findViewById<ImageView>(R.id.imgProductImageAAMPL))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the cropper with its default options; its result returns to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun startCropImageActivity(imageUri: Uri){
        CropImage.activity(imageUri)
            .start(this)
    }

}
