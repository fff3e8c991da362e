/*
 * Shows one complaint fetched by id, lets the user choose a status, write a reply and attach up to
 * two images or PDFs, then posts that action and returns to the home screen. onCreate builds the
 * view model, wires the views, seeds the attachment lists with a placeholder, prepares the status
 * spinner and starts the detail fetch, whose observer fills the text views, the action list and
 * the two document links. Three lists (alPhotoUri, alPhotoFilePath, alPhotoPDF) share one index
 * per attachment, with index 0 held by the placeholder whose tap opens the picker. Picker, camera
 * and PDF results arrive in onActivityResult, get appended to all three lists and redraw the
 * attachment strip. On submit the message is checked, the shown status text is turned into a
 * number, and one of two view model requests is sent, as multipart when real attachments exist.
 */
package com.symevel.ui.complaint

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.symevel.R
import com.symevel.data.responce.ComplainDtlRes
import com.symevel.data.responce.ComplaintActResp
import com.symevel.data.responce.Complaintaction
import com.symevel.ui.complaint.addComplaint.AddCmpViewModelFactory
import com.symevel.ui.complaint.addComplaint.AddComplaintViewModel
import com.symevel.ui.complaint.adtr.ActionAdapter
import com.symevel.ui.complaint.adtr.ComplaintDocAdapter
import com.symevel.ui.home.HomeActivity
import com.symevel.utils.Applog
import com.symevel.utils.FileUtil
import com.symevel.utils.GlobalClass
import com.symevel.utils.GlobalMethods
import com.symevel.utils.KeyboardUtility
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UploadPdfFilePath
import com.symevel.utils.customToast.TastyToast
import com.bratezo.Utils.MyProgressDialog
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.android.synthetic.main.activity_complaint_details.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * One onClick handles every tap, switching on the view id, and the Kodein container supplies the
 * view model factory.
 */
class ComplaintDetailsActivity: AppCompatActivity(), KodeinAware, View.OnClickListener {
    override val kodein by kodein()
    /**
     * Resolved lazily from the container on first use, which is the view model creation in
     * onCreate.
     */
    private val factory: AddCmpViewModelFactory by instance()
    private lateinit var viewModel: AddComplaintViewModel
     /**
      * Read from the launching intent in onCreate and sent again with every action request, so
      * both calls target the same complaint.
      */
     var complaint_id: Int? = 0
    /**
     * Bound by findViewById in setListners; setComplaintStatus uses it, so setListners has to run
     * first or the lateinit access throws.
     */
    lateinit var spnrSelectStatusACD: Spinner
    /**
     * The spinner offers only these two entries; the chosen text is later compared with the
     * GlobalClass status constants to get the numeric code.
     */
    var complaintStatus = arrayOf("New","Closed")
    var statusName: String? = ""
    /**
     * Numeric status 0 to 4 sent with the action; if the label matches none of the constants it
     * keeps its last value, starting at 0.
     */
    var statusID: Int? = 0
    lateinit var mContext: Context
    /**
     * Filled by isValidation from the message box, and both request paths unwrap it with !!, so
     * validation must run before callComplainAction.
     */
    var sendMessage : String? = ""
    /**
     * Replaced with a fresh list on each detail response before being handed to the action
     * adapter.
     */
    lateinit var alComplaintaction: ArrayList<Complaintaction>


    /**
     * Order matters here: the view model must exist before the fetch, the spinner must be bound
     * before it is configured, and the placeholder must be seeded before any picker result is
     * appended.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_details)
        mContext = this

        viewModel = ViewModelProviders.of(this, factory).get(AddComplaintViewModel::class.java)
        setListners()
        setDefaultImage()
        setComplaintStatus()
        // getIntExtra falls back to 0 when the extra is missing, so the detail request still goes
        // out with id 0.
        complaint_id = intent.getIntExtra("complaint_id", 0)
        callGetDetailsAPI(complaint_id!!)
    }

    private fun callGetDetailsAPI(complaint_id: Int) {
        // The dialog opened here is closed in every branch of the observer: a result, a null
        // result, or an exception.
        MyProgressDialog.showProgressDialog(mContext)
        val token: String = "Bearer " + SessionManager.getToken(mContext)
        // The observer is tied to this activity's lifecycle, so its callbacks stop once the screen
        // is destroyed.
        viewModel.callComplntDetail(mContext, token,"application/json",complaint_id)
            .observe(this, Observer<ComplainDtlRes> { res ->
            try {
                if (res != null) {
                    // A new list on each emission keeps a repeated response from piling its
                    // actions on top of the earlier ones.
                    alComplaintaction = ArrayList()
                    MyProgressDialog.hideProgressDialog()
                    Applog.Res("Complaint API", res.data.toString())
                    tvComplaintCategoryACD.text = res.data.complaintdetails.category
                    tvComplaintNameACD.text = res.data.complaintdetails.name
                    tvComplaintDateACD.text = GlobalMethods.convertOnlySendDate(res.data.complaintdetails.created_at)
                    tvConcernDeptACD.text =res.data.complaintdetails.concern_department
                    tvOfficeNameACD.text = res.data.complaintdetails.office_name

                    // The server sends the status as a string code; for example "3" shows
                    // COMPLAINT_COMPLETED_3, and a code outside "0" to "4" leaves the label text
                    // unchanged.
                    if(res.data.complaintdetails.status.equals("0")){

                        tvComplaintStatusACD.text= GlobalClass.COMPLAINT_NEW_0

                    }else if(res.data.complaintdetails.status.equals("1")){

                        tvComplaintStatusACD.text= GlobalClass.COMPLAINT_IN_PROGRESS_1

                    }else if(res.data.complaintdetails.status.equals("2")){

                        tvComplaintStatusACD.text= GlobalClass.COMPLAINT_ON_HOL_2

                    }else if(res.data.complaintdetails.status.equals("3")){

                        tvComplaintStatusACD.text= GlobalClass.COMPLAINT_COMPLETED_3

                    }else if(res.data.complaintdetails.status.equals("4")){

                        tvComplaintStatusACD.text= GlobalClass.COMPLAINT_CLOSED_4

                    }


                    alComplaintaction.addAll(res.data.complaintaction)

                    setActionData(alComplaintaction)
                    // A document link is shown only when it is non-null and non-empty, and only
                    // then stored for the click handler that opens it.
                    if(res.data.complaintdetails.document1 != null && !res.data.complaintdetails.document1.equals("")){
                        imgVwDoc1ACD.visibility = View.VISIBLE
                        document1 = res.data.complaintdetails.document1
                    }else{
                        imgVwDoc1ACD.visibility = View.GONE
                    }
                    if(res.data.complaintdetails.document2 != null && !res.data.complaintdetails.document2.equals("")){
                        imgVwDoc2ACD.visibility = View.VISIBLE
                        document2 = res.data.complaintdetails.document2
                    }else{
                        imgVwDoc2ACD.visibility = View.GONE
                    }
                }else{
                    MyProgressDialog.hideProgressDialog()
                }
            }catch (e: Exception) {
                MyProgressDialog.hideProgressDialog()
            }
        })



    }
    /**
     * Spinner and label swap places: the spinner is shown first, a pick copies its text into the
     * label and hides the spinner, and a tap on the label (see onClick) brings the spinner back.
     */
    fun setComplaintStatus() {
        try {
            tvSelectStatus.visibility = View.GONE
            spnrSelectStatusACD.visibility = View.VISIBLE
            spnrSelectStatusACD.adapter = ArrayAdapter(this, R.layout.custom_spnr_layout, complaintStatus)

            // Clearing the background with a transparent color under PorterDuff.Mode.CLEAR wipes
            // the spinner's own background drawing.
            spnrSelectStatusACD.getBackground().setColorFilter(
                Color.TRANSPARENT,
                PorterDuff.Mode.CLEAR
            )
            spnrSelectStatusACD.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    itemView: View?,
                    pos: Int,
                    id: Long
                ) {
                    // The label text set here is exactly what callComplainAction later matches
                    // against the status constants.
                    tvSelectStatus.setText(complaintStatus[pos])
                    statusName = complaintStatus[pos]
                    tvSelectStatus.setVisibility(View.VISIBLE)
                    spnrSelectStatusACD.setVisibility(View.GONE)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (e: Exception) {

        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }
    /**
     * Besides setting click listeners, this binds spnrSelectStatusACD, the one view here that is
     * looked up with findViewById.
     */
    fun setListners() {
        spnrSelectStatusACD =findViewById(R.id.spnrSelectStatusACD)
        imgVwBackACD.setOnClickListener(this)
        tvSelectStatus.setOnClickListener(this)
        tvSubmitCmplnt.setOnClickListener(this)
        imgVwDoc2ACD.setOnClickListener(this)
        imgVwDoc1ACD.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // The !! throws if a null view is passed, which the listeners set in setListners never do.
        when (v!!.id) {
            R.id.imgVwBackACD -> {
                KeyboardUtility.hideKeyboard(mContext, imgVwBackACD)
                finish()
            }
            R.id.tvSelectStatus-> {
                tvSelectStatus.setVisibility(View.GONE)
                spnrSelectStatusACD.setVisibility(View.VISIBLE)
                // performClick opens the dropdown right away, so a single tap on the label shows
                // the choices.
                spnrSelectStatusACD.performClick()
            }
            R.id.tvSubmitCmplnt -> {

                // The request is sent only when the message box is not empty; otherwise
                // isValidation shows the error and focuses the box.
                if(isValidation()){

                    callComplainAction()

                }

            }
            R.id.imgVwDoc1ACD -> {
                // document1 is set only when this view was made visible, so this tap happens only
                // after a detail response carried a link.
                val uri = Uri.parse(document1)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)


            }
            R.id.imgVwDoc2ACD -> {
                val uri = Uri.parse(document2)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)

            }

        }

    }

    /**
     * Turns the trimmed label text into the numeric code the server expects, then picks the
     * multipart or plain request depending on whether real attachments follow the placeholder.
     */
    private fun callComplainAction() {
        if(tvSelectStatus.text.toString().trim().equals(GlobalClass.COMPLAINT_NEW_0)){

            statusID = 0

        } else if(tvSelectStatus.text.toString().trim().equals(GlobalClass.COMPLAINT_IN_PROGRESS_1)){

            statusID = 1

        } else if(tvSelectStatus.text.toString().trim().equals(GlobalClass.COMPLAINT_ON_HOL_2)){

            statusID = 2

        } else if(tvSelectStatus.text.toString().trim().equals(GlobalClass.COMPLAINT_COMPLETED_3)){

            statusID = 3
        } else if(tvSelectStatus.text.toString().trim().equals(GlobalClass.COMPLAINT_CLOSED_4)){

            statusID = 4

        }

        MyProgressDialog.showProgressDialog(mContext)
        val token: String = "Bearer " + SessionManager.getToken(mContext)
       // Index 0 holds the placeholder entry, so only entries after it are uploaded
       if(alPhotoFilePath!!.size >1){
           Applog.Res("with image-==>",alPhotoFilePath!!.size.toString())
           // The array holds one slot per file, placeholder left out.
           val docs = arrayOfNulls<MultipartBody.Part>(alPhotoFilePath!!.size - 1)
           // Worked example: with the placeholder plus two files the list size is 3, so docs has 2
           // slots, index 1 fills docs[0] and index 2 fills docs[1].
           for (index in 1 until alPhotoFilePath!!.size) {
               val filePathSelectedDoc = alPhotoFilePath!!.get(index)
               val doc = File(filePathSelectedDoc)
               val requesFileSelectedDoc = RequestBody.create(MediaType.parse(if (alPhotoPDF!![index] == "pdf") "application/pdf" else "image/*"), doc)
               // Every part uses the same form field name "document", so the files reach the
               // server as repeated values of one field.
               docs[index - 1] =
                   MultipartBody.Part.createFormData("document", doc.getName(), requesFileSelectedDoc)
           }

           // The loop fills every slot from 0 to size-2, so requireNoNulls finds no null entry
           // here.
           viewModel.callCmpltActionDtlWtImg(this,token,"application/json",
               complaint_id!!,statusID!!,sendMessage!!,docs.requireNoNulls())
               .observe(this, Observer<ComplaintActResp> { resp ->
               try {
                   if (resp != null) {
                       MyProgressDialog.hideProgressDialog()
                       TastyToast.makeText(applicationContext,"Action reply successfully.",TastyToast.LENGTH_LONG,1)

                       val intent = Intent(
                           this@ComplaintDetailsActivity,
                           HomeActivity::class.java
                       )
                       intent.putExtra("className", "Complaint")
                       // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                       // HomeActivity cannot return to this details screen.
                       intent.flags =
                           Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                       startActivity(intent)

                   }else{
                       MyProgressDialog.hideProgressDialog()
                   }
               }catch (e: Exception) {
                   MyProgressDialog.hideProgressDialog()
               }
           })

       }

        else{
           // This path is taken when only the placeholder is present, so the request carries just
           // the id, status code and message.
           Applog.Res("without image-==>",alPhotoFilePath!!.size.toString())
           viewModel.callCmpltActionDtl(this,token,"application/json",complaint_id!!,statusID!!,sendMessage!!)
               .observe(this, Observer<ComplaintActResp> { resp ->
               try {
                   if (resp != null) {
                       MyProgressDialog.hideProgressDialog()
                       TastyToast.makeText(applicationContext,"Action reply successfully.",TastyToast.LENGTH_LONG,1)
                       val intent = Intent(
                           this@ComplaintDetailsActivity,
                           HomeActivity::class.java
                       )
                       intent.putExtra("className", "Complaint")
                       intent.flags =
                           Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                       startActivity(intent)
                   }else{
                       MyProgressDialog.hideProgressDialog()
                   }
               }catch (e: Exception) {
                   MyProgressDialog.hideProgressDialog()
               }
           })
       }

    }

    /**
     * Builds a new adapter and vertical layout manager on each call; an empty list hides the
     * recycler and shows the no-action text.
     */
    fun setActionData(alComplaintaction :ArrayList<Complaintaction>){
        try {
            if (alComplaintaction.size > 0) {
                rcVwActionDtlACD.visibility=View.VISIBLE
                tvNoActionDataACD.visibility=View.GONE

                val adapter = ActionAdapter(mContext, alComplaintaction)
                val linearLayoutManager = LinearLayoutManager(mContext)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                rcVwActionDtlACD.layoutManager = linearLayoutManager
                rcVwActionDtlACD.adapter = adapter
                adapter.notifyDataSetChanged()

            } else {
                rcVwActionDtlACD.visibility=View.GONE
                tvNoActionDataACD.visibility=View.VISIBLE
            }

        }catch (e: Exception){

        }
    }

    /**
     * Stores the message in sendMessage as a side effect, which callComplainAction reads
     * afterwards.
     */
    private fun isValidation(): Boolean {


         sendMessage = edtMessageACD.text.toString()!!
        // Only an exactly empty string fails, so a message of spaces passes; ignoring case makes
        // no difference for "".
        if (sendMessage.equals("", true)) {
            TastyToast.makeText(
                applicationContext,
                getString(R.string.message_empty),
                TastyToast.LENGTH_LONG,
                TastyToast.ERROR
            )
            edtMessageACD.requestFocus()
            return false
        }
        return true
    }








    //Image Set Document

     var PICK_IMAGE_REQUEST: Int = 99
     /**
      * These request codes only need to differ from each other and from PICK_FILE_REQUEST so
      * onActivityResult can tell which picker answered.
      */
     var CHOOSH_IMAGE_REQUEST: Int = 88
    /**
     * The order is significant: openGallary maps dialog row 0 to the gallery, 1 to the camera and
     * any other row to the PDF picker.
     */
    val ChooshImg = arrayOf("Choose Existing", "Take Photo", "Choose PDF")
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to checkPermission's request.
     */
    private val MY_PERMISSIONS_REQUEST_CAMERA = 1
    private var titleImgPath: String = ""
    private var from: String = ""
    /**
     * Recreated by setProductPhoto each time the attachment lists change.
     */
    var addPhotosAdapter: ComplaintDocAdapter? = null
    /**
     * Parallel to alPhotoFilePath and alPhotoUri: index i in all three lists describes the same
     * attachment, and this list holds its type flag.
     */
    var alPhotoPDF: ArrayList<String>? = null
    var alPhotoFilePath: ArrayList<String>? = null
    var alPhotoUri: ArrayList<Uri>? = null
    var document1: String? = null
    var document2: String? = null

    /**
     * The camera opens only when all three permissions are already held; otherwise they are
     * requested and the user must choose Take Photo again after granting.
     */
    fun camera() {

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (checkPermission()) {
            startActivityForResult(takePictureIntent, CHOOSH_IMAGE_REQUEST)
        }
    }

    /**
     * Collects every missing permission among camera, read storage and write storage and asks for
     * them in one request, returning false; it returns true when nothing is missing or when the
     * check throws.
     */
    private fun checkPermission(): Boolean {
        try {
            val cameraPermission =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            val galleryPermission = ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val sdCardPermission = ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            val listPermissionsNeeded = ArrayList<String>()

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA)
            }
            if (galleryPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (sdCardPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    listPermissionsNeeded.toTypedArray<String>(),
                    MY_PERMISSIONS_REQUEST_CAMERA
                )
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * Only the first grant result is looked at, then all three permissions are checked again, and
     * the toast appears only when all three are held; no picker is reopened from here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ContextCompat.checkSelfPermission(
                            mContext,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ContextCompat.checkSelfPermission(
                                mContext,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            Toast.makeText(mContext, "Permission accepted.", Toast.LENGTH_LONG).show()
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a dialog whose negative button opens the system settings screen and whose positive
     * button just closes it.
     */
    private fun permissionsDenied() {
        try {
            val alertDialog = AlertDialog.Builder(mContext)
                .setTitle("FIA App")
                .setMessage("You need to enable permissions to use this feature")

            alertDialog.setNegativeButton("Go to settings") { dialogInterface, i ->
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
            }
            alertDialog.setPositiveButton("Go back") { dialogInterface, i -> dialogInterface.dismiss() }
            alertDialog.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val PICK_FILE_REQUEST = 81
    private var newPhotoPosition: Int = 0
    var outPutfileUri: Uri? = null
    /**
     * Holds the uri of the last PDF that passed the size check.
     */
    var filePath: Uri? = null
    /**
     * Path resolved by UploadPdfFilePath and used only to read the file size before the PDF is
     * accepted.
     */
    private var newfilePath: String? = null

    /**
     * Nothing is done unless the result is RESULT_OK; each accepted branch appends to all three
     * lists in the same order and then redraws the strip.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {

                // For a CropImage chooser result, the uri is kept and storage/camera permissions
                // are requested when the library says they are needed; otherwise the crop screen
                // opens.
                if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                    val imageUri = CropImage.getPickImageResultUri(this, data)
                    if (CropImage.isReadExternalStoragePermissionsRequired(
                            this,
                            imageUri
                        )
                    ) {
                        mCropImageUri = imageUri
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            ),
                            CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE
                        )
                    } else {
                        startCropImageActivity(imageUri)
                    }
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                } else if (requestCode == CHOOSH_IMAGE_REQUEST) {

                    // Without EXTRA_OUTPUT the camera returns a small bitmap under the "data"
                    // extra, which is saved to MediaStore so it has a uri and a file path to
                    // upload.
                    val extras = data!!.extras
                    val imageBitmap = extras!!.get("data") as Bitmap
                    val uri = getImageUri(applicationContext, imageBitmap)
                    val path = FileUtil.getPath(mContext, uri)

                    // The path is unwrapped with !! before any add, so a failed lookup throws into
                    // the outer catch and none of the three lists grows, keeping them aligned.
                    alPhotoFilePath!!.add(path!!)
                    alPhotoUri!!.add(uri)
                    alPhotoPDF!!.add("image")

                    setProductPhoto(alPhotoUri!!,alPhotoPDF!!)
                } else if (requestCode == PICK_IMAGE_REQUEST) {

                    // Get the Uri of data
                    var file_uri = data!!.data
                    // As in the camera branch, a null path throws before any list is touched, so
                    // the lists stay the same length.
                    val path = FileUtil.getPath(mContext, file_uri!!)
                    alPhotoFilePath!!.add(path!!)
                    alPhotoUri!!.add(file_uri)
                    alPhotoPDF!!.add("image")

                    setProductPhoto(alPhotoUri!!,alPhotoPDF!!)



                } else if (requestCode == PICK_FILE_REQUEST) {
                    if (data == null) {
                        //no data present
                        return
                    }
                    try {
                        // Get the Uri of data
                        var file_uri = data.data
                        newfilePath = UploadPdfFilePath.getPath(mContext, file_uri)


                        // Integer division rounds down to whole mebibytes: 6,291,455 bytes gives 5
                        // and is accepted, while 6,291,456 bytes gives 6 and is refused with the
                        // toast.
                        val size = File(newfilePath).length()
                        if (size / 1024 / 1024 < 6) {
                            filePath = file_uri

                            // The upload path comes from FileUtil, separately from the
                            // UploadPdfFilePath lookup used for the size check.
                            val path = FileUtil.getPath(mContext, file_uri!!)
                            alPhotoFilePath!!.add(path!!)
                            alPhotoUri!!.add(file_uri)
                            alPhotoPDF!!.add("pdf")

                            setProductPhoto(alPhotoUri!!,alPhotoPDF!!)

                        } else
                            Toast.makeText(
                                mContext,
                                "Image size can not exceed than 5MB.",
                                Toast.LENGTH_LONG
                            ).show()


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
     * Keeps the picked image uri while the permissions requested in onActivityResult are pending.
     */
    private var mCropImageUri: Uri? = null

    // Opens the crop screen for the picked image
    private fun startCropImageActivity(imageUri: Uri) {
        CropImage.activity(imageUri)
            .start(this)
    }

    /**
     * Resets all three lists to a single placeholder at index 0, which the attachment strip draws
     * and whose tap opens the picker.
     */
    private fun setDefaultImage() {
        try {

            alPhotoFilePath = ArrayList<String>()
            alPhotoUri = ArrayList<Uri>()
            alPhotoPDF = ArrayList<String>()

            alPhotoFilePath!!.add("null")
            alPhotoUri!!.add(Uri.parse("abc"))
            alPhotoPDF!!.add("")

            setProductPhoto(alPhotoUri!!,alPhotoPDF!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new horizontal adapter over the given lists, which are the same objects as the
     * fields, so entries appended later show after this call redraws.
     */
    private fun setProductPhoto(alPhotoUri: ArrayList<Uri>,alPhotoPDF: ArrayList<String>) {
        try {

            rVwAddDocumentLstACD!!.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)


            val btnPositionClick = object : ComplaintDocAdapter.BtnClickListener {
                override fun onBtnClick(position: Int) {
                    Applog.E("====>AddImagePath" +alPhotoUri!!.size)
                    // The cap counts the placeholder: sizes 1 and 2 allow adding, while size 3
                    // (placeholder plus two files) shows the maximum toast; only a tap on position
                    // 0 opens the chooser.
                    if(alPhotoUri.size < 3){
                        if (position == 0) {
                            openGallary()
                        }
                    }else{
                        Toast.makeText(this@ComplaintDetailsActivity,"Maximum 2 images should be upload.",Toast.LENGTH_LONG).show()
                    }
                    addPhotosAdapter!!.notifyDataSetChanged()
                }
            }

            addPhotosAdapter = ComplaintDocAdapter(this,alPhotoUri!!,alPhotoPDF!!, 1,btnPositionClick)

            rVwAddDocumentLstACD.adapter = addPhotosAdapter

            addPhotosAdapter!!.notifyDataSetChanged()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Shows a three-row chooser; the gallery row is gated by checkPermission, the camera row
     * checks inside camera(), and the PDF row starts the picker without any check.
     */
    private fun openGallary() {
        try {
            val adapterGallry = ArrayAdapter(this, R.layout.custom_layout, ChooshImg)

            val imageChooseAlertDialog = AlertDialog.Builder(this)
            imageChooseAlertDialog.setAdapter(adapterGallry) { dialog, position ->

                if (position == 0) {
                    if (checkPermission()) {
                        val galleryIntent = Intent()
                        // Show only images
                        galleryIntent.type = "image/*"
                        galleryIntent.action = Intent.ACTION_GET_CONTENT
                        // The result arrives in onActivityResult with PICK_IMAGE_REQUEST
                        startActivityForResult(
                            Intent.createChooser(galleryIntent, "Select Picture"),
                            PICK_IMAGE_REQUEST
                        )
                    }

                } else if (position == 1) {
                    camera()
                } else {
                    pdfUpload()
                }
            }
            val newMessageAlertGallery = imageChooseAlertDialog.create()
            newMessageAlertGallery.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * CATEGORY_OPENABLE limits the picker to content that can be opened as a stream; the result
     * comes back under PICK_FILE_REQUEST.
     */
    private fun pdfUpload() {
        try {
            val galleryIntent = Intent()
            galleryIntent.action = Intent.ACTION_GET_CONTENT
            galleryIntent.type = "application/pdf"
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(
                Intent.createChooser(
                    galleryIntent,
                    "Select Picture"
                ),
                PICK_FILE_REQUEST
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Writes the bitmap into the shared MediaStore images collection with insertImage and parses
     * the returned content uri string; the JPEG bytes compressed into the buffer are not used
     * afterwards.
     */
    private fun getImageUri(inContext: Context?, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path: String = MediaStore.Images.Media.insertImage(inContext!!.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }




}
