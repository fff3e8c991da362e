/*
 * Collects a complaint form, with up to two attached images or PDFs, and submits it through
 * AddComplaintViewModel. onCreate builds the view model, wires the clicks, seeds the attachment
 * lists and loads the user profile, which fills the name field and the category spinner.
 * Attachments come back through onActivityResult and are appended to three parallel lists (file
 * path, URI and type tag), whose index 0 is a placeholder. The lists are redrawn through
 * ComplaintDocAdapter. On submit, isValidation copies the fields into properties, and
 * callAddComplaintAPI picks the multipart or plain request by list size. On success it resets the
 * task to HomeActivity.
 */
package com.symevel.ui.complaint.addComplaint

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.symevel.R
import com.symevel.data.responce.ComplaintCategory
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.ui.complaint.adtr.ComplaintDocAdapter
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.Applog
import com.symevel.utils.FileUtil
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UploadPdfFilePath
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_add_complaint.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class AddComplaintActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {
    override val kodein by kodein()
    private val factory: AddCmpViewModelFactory by instance()
    /**
     * Created in onCreate from the injected factory; it must exist before callUserMeAPI runs,
     * since every network call goes through it.
     */
    private lateinit var viewModel: AddComplaintViewModel
    /**
     * Holds a picked image URI while storage and camera permission is requested before cropping.
     */
    private var mCropImageUri: Uri? = null
    lateinit var context: Context
    /**
     * Stays empty until a spinner item is picked; isValidation rejects the form while it is empty.
     */
    var categoryId: String? = ""
    /**
     * Replaced in onCreate with today's date, and again if the complaint-date picker is used.
     */
    var date_of_cmplnt: String? = "2020-02-20"
    /**
     * This and the next four fields are refreshed from the views by isValidation just before
     * submit, so they hold stale values if read earlier.
     */
    var cmplnt_date: String? = ""
    var concern_departmnt: String? = ""
    var office_name: String? = ""
    var message: String? = ""
    var name: String? = ""
    /**
     * The request codes 99, 88 and 81, together with CropImage's in onActivityResult, must stay
     * distinct, since onActivityResult branches on them alone.
     */
    var PICK_IMAGE_REQUEST = 99
    var CHOOSH_IMAGE_REQUEST = 88
    /**
     * The position in this array decides the action in openGallary: 0 opens the gallery, 1 the
     * camera, and any other position opens the PDF picker.
     */
    val ChooshImg = arrayOf("Choose Existing", "Take Photo", "Choose PDF")
    private var newPhotoPosition = 0
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches on it.
     */
    private val MY_PERMISSIONS_REQUEST_CAMERA = 1
    var outPutfileUri: Uri? = null
    private var titleImgPath = ""
    private var from = ""
    /**
     * alPhotoUri, alPhotoPDF and alPhotoFilePath are appended in step, so one index names the same
     * attachment in all three; the upload reads the path and the type tag by the same index.
     */
    var alPhotoUri: ArrayList<Uri>? = null
    var alPhotoPDF: ArrayList<String>? = null
    var alPhotoFilePath: ArrayList<String>? = null
    /**
     * Rebuilt on every setProductPhoto call rather than updated in place.
     */
    var addPhotosAdapter: ComplaintDocAdapter? = null
    private val PICK_FILE_REQUEST = 81
    /**
     * Path resolved by UploadPdfFilePath, used only for the PDF size check.
     */
    private var newfilePath: String? = null
    var filePath: Uri? = null
    /**
     * Order matters: context and viewModel are set before callUserMeAPI uses them, and
     * setDefaultImage seeds the placeholder before any attachment can be added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_complaint)
        context = this
        viewModel = ViewModelProviders.of(this@AddComplaintActivity, factory).get(AddComplaintViewModel::class.java)
        setListners()
        setDefaultImage()
        callUserMeAPI()


        //Get Current Time
        val c = Calendar.getInstance().time
        System.out.println("Current time => $c")
        // Zero-padded year-month-day, unlike the picker path in setDateOfComplain, which leaves
        // month and day unpadded.
        val df = SimpleDateFormat("yyyy-MM-dd")
        date_of_cmplnt = df.format(c)
        Log.e("date_of_cmplnt", date_of_cmplnt)
    }

    /**
     * Trims each field into its property, then checks them in form order; the first empty one
     * shows its message, takes focus and returns false, so only one error shows per tap.
     */
    private fun isValidation(): Boolean {
        name = edtUserNameAAC.text.toString().trim()
        cmplnt_date = tvCompletionDateAAC.text.toString().trim()
        concern_departmnt = edtConcernDeptAAC.text.toString().trim()
        office_name = edtOfficerNameAAC.text.toString().trim()
        message = edtMessageAAC.text.toString().trim()
        val catname = tvCategoryNameAAC.text.toString().trim()
        if (categoryId.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.cateogory_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            tvCategoryNameAAC.requestFocus()
            return false
        } else if (catname.equals("Type of Complaints")) {
            TastyToast.makeText(applicationContext, getString(R.string.cateogory_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            tvCategoryNameAAC.requestFocus()
            return false
        } else if (name.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.username_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtUserNameAAC.requestFocus()
            return false
        } else if (cmplnt_date.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.completion_date_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            tvCompletionDateAAC.requestFocus()
            return false
        } else if (concern_departmnt.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.concern_deprt_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtConcernDeptAAC.requestFocus()
            return false
        } else if (office_name.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.officer_name_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtOfficerNameAAC.requestFocus()
            return false
        } else if (message.equals("", ignoreCase = true)) {
            TastyToast.makeText(applicationContext, getString(R.string.message_empty), TastyToast.LENGTH_LONG, TastyToast.ERROR)
            edtMessageAAC.requestFocus()
            return false
        }
        return true
    }

    /**
     * Shows the progress dialog, builds a Bearer token from the session, and observes the LiveData
     * the view model returns; both branches handle the result the same way.
     */
    fun callAddComplaintAPI() {
        MyProgressDialog.showProgressDialog(context)
        val token = "Bearer " + SessionManager.getToken(context)
        Applog.Res("date_of_cmplnt-==>", date_of_cmplnt!!)
        // Size 1 means only the placeholder is present, so any larger size has at least one real
        // attachment.
        if (alPhotoFilePath!!.size > 1) {
            Applog.Res("with image-==>", alPhotoFilePath!!.size.toString())
            // One slot per real attachment; for placeholder plus two files (size 3) this gives 2
            // slots.
            val imagearray = arrayOfNulls<MultipartBody.Part>(alPhotoFilePath!!.size - 1)
            var k = 0
            // index 0 holds the "add" placeholder, so the files start at index 1
            var i = 1
            // k indexes the upload array and i indexes the path list, with i always k + 1 so the
            // index-0 placeholder is skipped. With placeholder plus two files (size 3), k runs
            // 0..1 and reads paths 1..2.
            while (k < alPhotoFilePath!!.size - 1) {
                val file = File(alPhotoFilePath!![i])
                val reqFile = RequestBody.create(MediaType.parse(if (alPhotoPDF!![i] == "pdf") "application/pdf" else "image/*"), file)
                val body = MultipartBody.Part.createFormData("document[]", file.name, reqFile)
                imagearray[k] = body
                k++
                i++
            }
            // The loop fills every slot, so requireNoNulls finds no null and only converts the
            // array type.
            viewModel.callAddComplaintApi(this@AddComplaintActivity, token, "application/json", categoryId!!, date_of_cmplnt!!, cmplnt_date!!, concern_departmnt!!, office_name!!, message!!, name!!, imagearray.requireNoNulls()).observe(this@AddComplaintActivity, object : Observer<ResponseBody> {
                override fun onChanged(response: ResponseBody?) {
                    try {
                        // A null response only hides the dialog, so the user stays on the form
                        // with no message.
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            TastyToast.makeText(applicationContext, "Your Complaint send Successfully.", TastyToast.LENGTH_LONG, 1)
                            val intent = Intent(context, HomeActivity::class.java)
                            intent.putExtra("className", "Complaint")
                            // NEW_TASK with CLEAR_TASK removes this screen and everything under
                            // it, so Back from Home does not return to the submitted form.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        } else {
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
        } else {
            // Sends the same text fields through the view model's call that takes no files.
            Applog.Res("without image-==>", alPhotoFilePath!!.size.toString())
            viewModel.callAddComplaintWhOtImgData(this@AddComplaintActivity, token, "application/json",
                    categoryId!!, date_of_cmplnt!!, cmplnt_date!!, concern_departmnt!!, office_name!!, message!!, name!!).observe(this@AddComplaintActivity, object : Observer<ResponseBody> {
                override fun onChanged(response: ResponseBody?) {
                    try {
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            TastyToast.makeText(applicationContext, "Your Complaint send Successfully.", TastyToast.LENGTH_LONG, 1)
                            val intent = Intent(context, HomeActivity::class.java)
                            intent.putExtra("className", "Complaint")
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        } else {
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
        }
    }

    /**
     * Loads the logged-in user; on success it puts the name into the form and locks that field,
     * then builds the category list from the same response.
     */
    private fun callUserMeAPI() {
        try {
            MyProgressDialog.showProgressDialog(context)
            val token = "Bearer " + SessionManager.getToken(context)
            viewModel.callUserDetailsAPIExecute(this@AddComplaintActivity, token, "application/json").observe(this@AddComplaintActivity, object : Observer<UserDetailsResponse> {
                override fun onChanged(response: UserDetailsResponse?) {
                    try {
                        if (response != null) {
                            MyProgressDialog.hideProgressDialog()
                            edtUserNameAAC.setText(response.data.userdata.name)
                            edtUserNameAAC.isEnabled = false
                            setCategoryList(response.data.complaint_category)
                        } else {
                            MyProgressDialog.hideProgressDialog()
                        }
                    } catch (e: Exception) {
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Swaps the category label for the spinner and its underline view for the spinner's. The
     * adapter shows each ComplaintCategory through its string form.
     */
    private fun setCategoryList(complaintCategory: List<ComplaintCategory>) {

        tvCategoryNameAAC.visibility = View.GONE
        spnrCategoryNameAAC.visibility = View.VISIBLE
        viewSpnr.visibility = View.VISIBLE
        viewText.visibility = View.GONE
        spnrCategoryNameAAC.adapter = ArrayAdapter<Any?>(this, R.layout.custom_spnr_layout, complaintCategory)
        // A CLEAR filter with colour 0 erases whatever the spinner background draws, leaving the
        // spinner with no visible background.
        spnrCategoryNameAAC.background.setColorFilter(0, PorterDuff.Mode.CLEAR)
        spnrCategoryNameAAC.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Copies the chosen item's name and id, then swaps back to the label view, so the
                // spinner shows only while a choice is being made.
                tvCategoryNameAAC.text = complaintCategory[position].complaint_category
                categoryId = complaintCategory[position].id.toString()
                tvCategoryNameAAC.visibility = View.VISIBLE
                spnrCategoryNameAAC.visibility = View.GONE

                viewSpnr.visibility = View.GONE
                viewText.visibility = View.VISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


    /**
     * Only these six views are routed to onClick; tvDateOfComplainAAC is not, so the complaint
     * date can be changed only through its icon.
     */
    private fun setListners() {
        imgVwBackAAC.setOnClickListener(this)
        tvSubmitAAC.setOnClickListener(this)
        imgVwDateOfComplainAAC.setOnClickListener(this)
        tvCategoryNameAAC.setOnClickListener(this)
        imgVwCompletionDateAAC.setOnClickListener(this)
        tvCompletionDateAAC.setOnClickListener(this)
    }

    /**
     * The view is unwrapped with !!, which the framework's click callbacks satisfy because they
     * always pass the clicked view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgVwBackAAC -> {
                KeyboardUtility.hideKeyboard(this, imgVwBackAAC)
                finish()
            }
            R.id.imgVwDateOfComplainAAC -> {
                setDateOfComplain(0)
            }
            // Shows the spinner again and opens its dropdown at once, so tapping the label acts
            // like tapping the spinner.
            R.id.tvCategoryNameAAC -> {
                viewSpnr.visibility = View.VISIBLE
                viewText.visibility = View.GONE
                tvCategoryNameAAC.visibility = View.GONE
                spnrCategoryNameAAC.visibility = View.VISIBLE
                spnrCategoryNameAAC.performClick()
            }
            R.id.tvSubmitAAC -> {
                if (isValidation()) {
                    callAddComplaintAPI()
                }
            }
            R.id.imgVwCompletionDateAAC -> {
                setDateOfComplain(1)
            }
            R.id.tvCompletionDateAAC -> {
                setDateOfComplain(1)
            }
        }
    }

    /**
     * finish after super is a no-op when super has already finished the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * isCompDate 0 writes the complaint date, and any other value writes the completion date. The
     * picker opens on today, and each date is stored twice: day-first in the TextView and
     * year-first in the property.
     */
    private fun setDateOfComplain(isCompDate: Int) {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, y, m, d ->
            if (isCompDate == 0) {
                // DatePicker months start at 0, hence m + 1: day 5 with month index 2 shows "5-3-"
                // followed by the year, and the property gets the year followed by "-3-5".
                tvDateOfComplainAAC.text = "" + d + "-" + (m + 1) + "-" + y
                date_of_cmplnt = y.toString() + "-" + (m + 1) + "-" + d.toString()
            } else {
                tvCompletionDateAAC.text = "" + d + "-" + (m + 1) + "-" + y
                cmplnt_date = y.toString() + "-" + (m + 1) + "-" + d.toString()
            }
        }, year, month, day).apply {
            // Blocks past days, so only today or later can be chosen.
            datePicker.minDate = System.currentTimeMillis()
            show()
        }
    }


    /**
     * Starts the camera only when all three permissions are already held; otherwise
     * checkPermission asks for them and the user must tap again.
     */
    fun camera() {
        if (checkPermission()) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            startActivityForResult(cameraIntent, CHOOSH_IMAGE_REQUEST)
        }
    }

    /**
     * Gathers whichever of camera, read-storage and write-storage permissions are missing and asks
     * for them in one request. It returns false only when that request is made; it returns true
     * when nothing is missing or the checks throw.
     */
    private fun checkPermission(): Boolean {
        try {
            val permissionCheckCamera = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
            val permissionCheckReadStorage = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            val permissionCheckWtiteStorage = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val listPermissionsNeeded = arrayListOf<String>()
            if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA)
            }
            if (permissionCheckReadStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (permissionCheckWtiteStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (listPermissionsNeeded.isNotEmpty()) {
                ActivityCompat.requestPermissions(this,
                        listPermissionsNeeded.toTypedArray(),
                        MY_PERMISSIONS_REQUEST_CAMERA)
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Only shows a toast when all three permissions are held; it does not resume the camera or
     * gallery action that asked for them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Permission accepted.", Toast.LENGTH_LONG).show()
            }
        }
    }


    /**
     * Offers a dialog whose negative button opens system Settings and whose positive button just
     * closes it.
     */
    private fun permissionsDenied() {
        try {
            val builder = AlertDialog.Builder(context).setTitle("FIA App")
                    .setMessage("You need to enable permissions to use this feature")
            builder.setNegativeButton("Go to settings") { dialogInterface: DialogInterface?, i: Int ->
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
            }
            builder.setPositiveButton("Go back") { di, which -> di.dismiss() }
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores any result that is not RESULT_OK, then branches on the request code. Each accepted
     * attachment is appended to the three lists and the strip is redrawn; exceptions in the
     * branches are only printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                    val imageUri = CropImage.getPickImageResultUri(this, data)
                    // If reading the URI needs storage permission, it saves the URI and asks
                    // first; otherwise it goes straight to cropping.
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                        mCropImageUri = imageUri
                        requestPermissions(arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE)
                    } else {
                        startCropImageActivity(imageUri)
                    }
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // crop result is not handled here
                } else if (requestCode == CHOOSH_IMAGE_REQUEST) {
                    // The camera intent carries no output URI, so the "data" extra holds only a
                    // thumbnail Bitmap. It is written to MediaStore to get a URI, and then a file
                    // path for upload.
                    val extras = data!!.extras
                    val photo = extras!!["data"] as Bitmap
                    val uri = getImageUri(applicationContext, photo)
                    val path = FileUtil.getPath(context, uri)
                    alPhotoFilePath!!.add(path!!)
                    alPhotoUri!!.add(uri)
                    alPhotoPDF!!.add("image")
                    setProductPhoto(alPhotoUri!!, alPhotoPDF!!)
                } else if (requestCode == PICK_IMAGE_REQUEST) {
                    val uri = data!!.data
                    val path = FileUtil.getPath(context, uri!!)
                    alPhotoFilePath!!.add(path!!)
                    alPhotoPDF!!.add("image")
                    alPhotoUri!!.add(uri)
                    setProductPhoto(alPhotoUri!!, alPhotoPDF!!)
                } else if (requestCode == PICK_FILE_REQUEST) {
                    if (data == null) {
                        return
                    }
                    try {
                        val selectedImageUri = data.data
                        newfilePath = UploadPdfFilePath.getPath(context, selectedImageUri)
                        // Integer division floors to whole MiB, so a file passes while it floors
                        // below 6: 5.9 MiB gives 5 and passes, while exactly 6 MiB gives 6 and is
                        // refused.
                        if (File(newfilePath).length() / 1024 / 1024 < 6) {
                            filePath = selectedImageUri
                            val path = FileUtil.getPath(context, selectedImageUri!!)
                            alPhotoFilePath!!.add(path!!)
                            alPhotoPDF!!.add("pdf")
                            alPhotoUri!!.add(selectedImageUri)
                            setProductPhoto(alPhotoUri!!, alPhotoPDF!!)
                        } else {
                            Toast.makeText(context, "Image size can not exceed than 5MB.", Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

        }
    }

    /**
     * Resets all three lists to one placeholder entry at index 0, which the adapter shows as the
     * add button, and the upload loop skips it.
     */
    private fun setDefaultImage() {
        try {
            alPhotoFilePath = ArrayList()
            alPhotoUri = ArrayList()
            alPhotoPDF = ArrayList()
            // placeholder entry shown as the "add document" button
            alPhotoFilePath!!.add("null")
            alPhotoUri!!.add(Uri.parse("abc"))
            alPhotoPDF!!.add("")
            setProductPhoto(alPhotoUri!!, alPhotoPDF!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lays the attachments out horizontally. A tap on position 0 opens the chooser only while the
     * list has fewer than 3 entries, meaning placeholder plus at most two files; otherwise it
     * shows the limit toast.
     */
    private fun setProductPhoto(alPhotoUri: ArrayList<Uri>, alPhotoPDF: ArrayList<String>) {
        try {
            rVwAddDocumentLstAAC.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addPhotosAdapter = ComplaintDocAdapter(this@AddComplaintActivity, alPhotoUri, alPhotoPDF,0 , object : ComplaintDocAdapter.BtnClickListener {
                override fun onBtnClick(pos: Int) {
                    Applog.E("====>AddImagePath" + alPhotoUri.size)
                    if (alPhotoUri.size < 3) {
                        if (pos == 0) {
                            openGallary()
                        }
                    } else {
                        Toast.makeText(this@AddComplaintActivity, "Maximum 2 images should be upload.", Toast.LENGTH_LONG).show()
                    }
                    addPhotosAdapter!!.notifyDataSetChanged()
                }
            })
            rVwAddDocumentLstAAC.adapter = addPhotosAdapter
            addPhotosAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the three ChooshImg options in a dialog. The gallery and camera options check
     * permissions first, and the PDF option does not.
     */
    private fun openGallary() {
        try {
            val adb = ArrayAdapter<String>(this@AddComplaintActivity, R.layout.custom_layout, ChooshImg)
            val b = AlertDialog.Builder(this@AddComplaintActivity)
            b.setAdapter(adb) { dialog, which ->
                when (which) {
                    0 -> {
                        if (checkPermission()) {
                            val intent = Intent()
                            intent.type = "image/*"
                            intent.action = Intent.ACTION_GET_CONTENT
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST)
                        }
                    }
                    1 -> {
                        camera()
                    }
                    else -> {
                        // Any index other than 0 or 1 means the third option, "Choose PDF".
                        pdfUpload()
                    }
                }
            }
            val alertDialogObject = b.create()
            alertDialogObject.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens a chooser for openable PDF documents; the result returns under PICK_FILE_REQUEST.
     */
    private fun pdfUpload() {
        try {
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            chooseFile.type = "application/pdf"
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(chooseFile, "Select Picture"), PICK_FILE_REQUEST)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Saves the bitmap into the shared MediaStore image collection and returns the content URI of
     * the new entry.
     */
    private fun getImageUri(inContext: Context?, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

        // insertImage returns the URI as a String, or null when the insert fails; Uri.parse then
        // throws, which onActivityResult's outer catch absorbs, so no attachment is added.
        val path = MediaStore.Images.Media.insertImage(inContext!!.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Starts the cropper's own activity for this URI; its result returns with CropImage's request
     * code.
     */
    private fun startCropImageActivity(imageUri: Uri) {
        CropImage.activity(imageUri)
                .start(this)
    }

}
