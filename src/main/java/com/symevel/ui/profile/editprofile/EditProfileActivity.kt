/*
 * Loads the signed-in user's profile into an edit form and sends the edited fields and up to two
 * new pictures back through EditProfileViewModel. On creation it fetches the current details with
 * a bearer token from SessionManager and fills the views; Save validates the text fields, then
 * builds the request from them and from any picked image paths. Picking a picture goes from a
 * camera permission check to the CropImage picker, sometimes through a storage permission round
 * trip, and then to the crop screen. isSelectImageType is set by the tapped button and decides on
 * return whether the cropped file becomes the profile or the company picture. On a successful
 * update the returned name, mobile, email and image are saved to SessionManager and the task is
 * replaced by HomeActivity.
 */
package com.symevel.ui.profile.editprofile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.symevel.R
import com.symevel.data.responce.ComplaintCategory
import com.symevel.data.responce.EditProfileResponse
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.Applog
import com.symevel.utils.FileUtil
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_edit_profile.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

@Suppress("DEPRECATION")
class EditProfileActivity : AppCompatActivity(), KodeinAware, View.OnClickListener {
    override val kodein by kodein()
    /**
     * Resolved from the Kodein container on first access, which happens in onCreate when the view
     * model is built.
     */
    private val factory: EditProfileViewModelFactory by instance()
    lateinit var mContext: Context
    private lateinit var viewModel: EditProfileViewModel
    /**
     * Both multipart fields are rebuilt on every save from the current file paths, so values from
     * an earlier attempt are overwritten.
     */
    var fileMaltipartProfile: MultipartBody.Part? = null
    var fileMaltipartCompanyPic: MultipartBody.Part? = null
    var fileProfile: File? = null
    var strGender = "male"
    /**
     * 0 means the profile picture and any other value the company picture; it is set before the
     * picker opens and read only when the crop result arrives.
     */
    var isSelectImageType: Int? = 0
    /**
     * These lateinit strings are assigned only in isValidation, so callUpdateProfileAPI must run
     * after a passing validation or it throws on first access.
     */
    lateinit var strUserName :String
    lateinit var strEmail :String
    lateinit var strDateOfBrth :String
    lateinit var strPhoneNO :String
    lateinit var strAddress :String
    lateinit var strCompanyName :String
    lateinit var strStateName :String
    lateinit var strCityName :String
    /**
     * An empty path means no new picture was chosen in this session, which makes
     * callUpdateProfileAPI send an empty part.
     */
    var filePathProfile: String? = ""
    var filePathCompanyPic: String? = ""
    var fileCompanyPic: File? = null
    /**
     * Shared by checkPermission and requestPermission so that onRequestPermissionsResult can tell
     * camera requests apart from the CropImage storage request.
     */
    private val MY_PERMISSIONS_REQUEST_CAMERA = 1
    /**
     * Holds the picked image Uri while the storage permission dialog is open, so cropping can
     * resume from onRequestPermissionsResult.
     */
    private var mCropImageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        this.mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(EditProfileViewModel::class.java)

        // Email is shown but cannot be edited, and isValidation does not check it.
        edtTvEmailAEP.isEnabled = false
        // The fetch is asynchronous, and its observer later fills every form field and checks one
        // gender button.
        callUserMeAPI()
        setListners()

        // Setting isChecked in callUserMeAPI also triggers this listener, so strGender follows the
        // loaded gender as well as the user's taps. Any button whose text is not exactly "Male"
        // maps to "female".
        rdoGrpupGender.setOnCheckedChangeListener { group, checkedId ->
            val radio: RadioButton = findViewById(checkedId)
            if (radio.text.toString() == "Male") {
                strGender = "male"
            } else {
                strGender = "female"
            }
        }
    }

    private fun setListners() {
        imgVwDateOfBrthAEP.setOnClickListener(this)
        tvSaveAEP.setOnClickListener(this)
        imgVwUserPicAEP.setOnClickListener(this)
        imgVwBackAEP.setOnClickListener(this)
        imgVwAddCmpnyPicAEP.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgVwAddCmpnyPicAEP -> {
                try {
                    // The target is recorded before the permission check. If the camera permission
                    // still has to be granted, the picker does not open and the user must tap
                    // again.
                    isSelectImageType = 1
                    if (checkPermission()) {
                        CropImage.startPickImageActivity(this)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.imgVwBackAEP -> {
                finish()
            }
            R.id.imgVwDateOfBrthAEP -> {
                setDateOfBirth()
            }
            R.id.imgVwUserPicAEP -> {
                try {
                    isSelectImageType = 0
                    if (checkPermission()) {
                        CropImage.startPickImageActivity(this)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.tvSaveAEP -> {
                if (isValidation()) {
                    callUpdateProfileAPI()
                }
            }
        }
    }

    /**
     * Each image is sent under a fixed form field name, "image" or "companyimage". Those fields
     * are always present, with an empty body and file name when nothing new was picked.
     */
    private fun callUpdateProfileAPI() {
        // An empty part is sent when no new picture was picked
        if (filePathProfile!!.isEmpty()) {
            fileMaltipartProfile = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""))
        } else {
            fileProfile = File(filePathProfile)
            // RequestBody.create with a File sends that file's contents as the part body, under
            // the file's own name.
            fileMaltipartProfile = MultipartBody.Part.createFormData("image", fileProfile!!.name, RequestBody.create(MediaType.parse("multipart/form-data"), fileProfile
            ))
        }
        if (filePathCompanyPic!!.isEmpty()) {
            fileMaltipartCompanyPic = MultipartBody.Part.createFormData("companyimage", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""))
        } else {
            fileCompanyPic = File(filePathCompanyPic)
            fileMaltipartCompanyPic = MultipartBody.Part.createFormData("companyimage", fileCompanyPic!!.name, RequestBody.create(MediaType.parse("multipart/form-data"), fileCompanyPic
            ))
        }

        // The progress dialog stays up until the observer receives a value or hits an exception.
        MyProgressDialog.showProgressDialog(mContext)
        val token = "Bearer " + SessionManager.getToken(mContext)
        // Both parts are non-null at this point because each branch above assigns them. The date
        // string is sent in whatever form tvDateOfBirthAEP holds, either from the server or from
        // setDateOfBirth.
        viewModel.callUpdateProfileAPIExecute(this, token,"application/json",strUserName,strPhoneNO,strGender,strDateOfBrth,strAddress,fileMaltipartProfile!!,strCompanyName,strStateName,strCityName,fileMaltipartCompanyPic!!)
                .observe(this, Observer<EditProfileResponse> {
                    try {
                        if (it != null) {
                            MyProgressDialog.hideProgressDialog()
                            Log.e("name======>", it.data.name)
                            TastyToast.makeText(applicationContext, "Profile update successfully.", TastyToast.LENGTH_LONG, 1)
                            SessionManager.setUserName(mContext,it.data.name)
                            SessionManager.setUserPhoneNO(mContext,it.data.mobile)
                            SessionManager.setUserEmail(mContext,it.data.email)
                            SessionManager.setUserProfile(mContext,it.data.image)
                            val intent = Intent(mContext, HomeActivity::class.java)
                            intent.putExtra("className", "Home")
                            // CLEAR_TASK with NEW_TASK removes this activity and everything
                            // beneath it, so Back from HomeActivity does not return to the form.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        } else {
                            toast("Update Profile Failed")
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                    }
                })
    }

    /**
     * Copies the trimmed field texts into the lateinit strings, then checks name, date of birth,
     * company, state and city in that order. The first empty one gets an error toast and focus,
     * and false is returned. For example, a name of "  " trims to "" and fails before the other
     * fields are checked. Mobile number and address are read but never required.
     */
    private fun isValidation(): Boolean {
        strUserName = edtTvNameAEP.text.toString().trim()
        strEmail = edtTvEmailAEP.text.toString().trim()
        strDateOfBrth = tvDateOfBirthAEP.text.toString().trim()
        strPhoneNO = edtTvMobileNoAEP.text.toString().trim()
        strAddress = edtTvAddressAEP.text.toString().trim()
        strCompanyName = edtTvComponyNameAEP.text.toString().trim()
        strStateName = edtTvStateNameAEP.text.toString().trim()
        strCityName = edtTvCityNameAEP.text.toString().trim()
        when {
            strUserName.equals("", ignoreCase = true) -> {
                TastyToast.makeText(applicationContext, getString(R.string.username_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvNameAEP.requestFocus()
                return false
            }
            strDateOfBrth.equals("", ignoreCase = true) -> {
                TastyToast.makeText(applicationContext, getString(R.string.date_brth_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
                tvDateOfBirthAEP.requestFocus()
                return false
            }
            strCompanyName.equals("", ignoreCase = true) -> {
                TastyToast.makeText(applicationContext, getString(R.string.company_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvComponyNameAEP.requestFocus()
                return false
            }
            strStateName.equals("", ignoreCase = true) -> {
                TastyToast.makeText(applicationContext, getString(R.string.state_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvStateNameAEP.requestFocus()
                return false
            }
            strCityName.equals("", ignoreCase = true) -> {
                TastyToast.makeText(applicationContext, getString(R.string.city_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
                edtTvCityNameAEP.requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Checks only the camera permission. It returns false after asking for it, and true when the
     * permission is already held or when the check itself throws.
     */
    private fun checkPermission(): Boolean {
        try {
            val camera = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA)
            val listPermissionsNeeded = ArrayList<String>()
            if (camera != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.CAMERA)
            }

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), MY_PERMISSIONS_REQUEST_CAMERA)
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), MY_PERMISSIONS_REQUEST_CAMERA)
    }

    /**
     * Handles two request codes. The camera code only reports the result, and on denial on API 23+
     * offers a dialog whose OK asks again. The CropImage code resumes cropping.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Check if the only required permission has been granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(applicationContext, "Permission Granted", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(applicationContext, "Permission Denied", Toast.LENGTH_SHORT).show()
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showMessageOKCancel(
                                "You need to allow access permissions",
                                DialogInterface.OnClickListener { dialog, which ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermission()
                                    }
                                })
                    }
                }
            }
        }
        // grantResults[0] here is READ_EXTERNAL_STORAGE, the first entry in the array requested in
        // onActivityResult. Only that grant and a stored Uri let cropping resume.
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE && mCropImageUri != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri!!)
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog and leaves the permission denied.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    private fun permissionsDenied() {
        try {
            val builder = AlertDialog.Builder(mContext).setTitle("FIA App")
                    .setMessage("You need to enable permissions to use this feature")
            // Opens the system settings screen with request code 0. onActivityResult matches
            // neither CropImage code for that, so the return does nothing.
            builder.setNegativeButton("Go to settings") { dialog, which -> startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0) }
            builder.setPositiveButton("Go back") { dialog, which -> dialog.dismiss() }
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Works in two stages. A picker result starts the crop screen, and a crop result stores the
     * file path and shows a preview. Any result other than RESULT_OK, such as a cancelled pick, is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                    // CropImage returns either the camera capture Uri or the gallery Uri,
                    // depending on what the user chose in the picker.
                    val imageUri = CropImage.getPickImageResultUri(this, data)
                    // For API >= 23 we need to check specifically that we have permissions to read external storage
                    var requirePermissions = false
                    // When reading the picked Uri needs storage permission, the Uri is kept in
                    // mCropImageUri and cropping starts once the permission is granted.
                    if (!requirePermissions && CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                        requirePermissions = true
                        mCropImageUri = imageUri
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE)
                    }
                    if (!requirePermissions) {
                        startCropImageActivity(imageUri)
                    }
                }
                // The path from FileUtil.getPath is what callUpdateProfileAPI later turns into a
                // File, so choosing a picture only takes effect on the next Save.
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    val result = CropImage.getActivityResult(data)
                    val imageUri = result.uri
                    if (isSelectImageType == 0) {
                        filePathProfile = FileUtil.getPath(mContext, imageUri)
                        Glide.with(mContext).load(imageUri).apply(RequestOptions.circleCropTransform()).into(imgVwProfPicAEP)
                    } else {
                        // The company view may have been hidden by callUserMeAPI when no company
                        // image existed, so it is shown again here.
                        imgVwCmpnyPicAEP.visibility = View.VISIBLE
                        filePathCompanyPic = FileUtil.getPath(mContext, imageUri)
                        Glide.with(mContext).load(imageUri).into(imgVwCmpnyPicAEP)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun startCropImageActivity(imageUri: Uri) {
        CropImage.activity(imageUri).start(this)
    }

    /**
     * The picker opens on today's date, and maxDate blocks future dates. The month from the
     * listener is zero-based, hence the +1, and no zero padding is added. For example, picking 5
     * March 1990 gives "1990-3-5".
     */
    private fun setDateOfBirth() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, i, i2, i3 ->
            tvDateOfBirthAEP.text = "$i-${i2 + 1}-$i3"
        }, year, month, day)
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    /**
     * Fills the form from the server's user details and stores the profile image in
     * SessionManager. The progress dialog is hidden on every observed path, including null and
     * exceptions.
     */
    private fun callUserMeAPI() {
        try {
            MyProgressDialog.showProgressDialog(mContext)
            val token = "Bearer " + SessionManager.getToken(mContext)
            viewModel.callUserDetailsAPIExecute(mContext, token,"application/json")
                    .observe(this, Observer<UserDetailsResponse> {
                        try {
                            if (it != null) {
                                MyProgressDialog.hideProgressDialog()
                                setCategoryList(it.data.complaint_category)
                                tvUserNameAEP.text = it.data.userdata.name
                                edtTvNameAEP.setText(it.data.userdata.name)
                                edtTvEmailAEP.setText(it.data.userdata.email)
                                tvDateOfBirthAEP.text = it.data.userdata.dob
                                edtTvMobileNoAEP.setText(it.data.userdata.mobile)
                                edtTvAddressAEP.setText(it.data.userdata.address)
                                edtTvCityNameAEP.setText(it.data.userdata.city)
                                edtTvComponyNameAEP.setText(it.data.userdata.companyname)
                                edtTvStateNameAEP.setText(it.data.userdata.state)
                                SessionManager.setUserProfile(mContext,it.data.userdata.image)
                                // A null image URL shows the bundled round placeholder instead of
                                // loading through Glide.
                                if (it.data.userdata.image!=null) {
                                    Applog.E("IMAGE =---->"+it.data.userdata.image)
                                    Glide.with(mContext).load(it.data.userdata.image).apply(RequestOptions.circleCropTransform()).into(imgVwProfPicAEP)
                                }else{
                                    imgVwProfPicAEP.setImageDrawable(mContext.resources.getDrawable(R.drawable.round_user_d))
                                }
                                // A null gender and "male" both check the male button; any other
                                // value checks female. The check also updates strGender through
                                // the RadioGroup listener.
                                if (it.data.userdata.gender != null) {

                                    if (it.data.userdata.gender == "male") {
                                        rdoBtnMaleAEP.isChecked = true
                                    } else {
                                        rdoBtnFeMaleAEP.isChecked = true
                                    }
                                } else {
                                    rdoBtnMaleAEP.isChecked = true
                                }
                                // With no company image on the server, the preview is hidden until
                                // a new company picture is cropped.
                                if (it.data.userdata.companyimage!=null) {
                                    Glide.with(mContext).load(it.data.userdata.companyimage).into(imgVwCmpnyPicAEP)
                                }else{
                                    imgVwCmpnyPicAEP.visibility = View.GONE
                                }
                            } else {
                                MyProgressDialog.hideProgressDialog()
                            }
                        } catch (e: Exception) {
                            MyProgressDialog.hideProgressDialog()
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setCategoryList(complaint_category: List<ComplaintCategory>) {
    }
}
