// Stand-in for the image cropper library's CropImage: that library is not served from any registry
// this host reaches. Picking goes to the system picker (ACTION_GET_CONTENT, image/*); "cropping" goes
// to the stand-in CropImageActivity, which hands the picked image back as it is.
package com.theartofdev.edmodo.cropper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

object CropImage {

    // The library's own values: app code that compares request codes against 200, 201 and 203
    // relies on them.
    const val PICK_IMAGE_CHOOSER_REQUEST_CODE = 200
    const val PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 201
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203

    /** Opens the system picker for one image; the answer comes back under PICK_IMAGE_CHOOSER_REQUEST_CODE. */
    @JvmStatic
    fun startPickImageActivity(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, PICK_IMAGE_CHOOSER_REQUEST_CODE)
    }

    /** The image the picker answered with. Throws IllegalArgumentException if the answer holds none. */
    @JvmStatic
    fun getPickImageResultUri(context: Context, data: Intent?): Uri =
        requireNotNull(data?.data) { "the picker's answer holds no image" }

    /**
     * True when the image cannot be read yet and reading external storage has not been granted,
     * i.e. asking for READ_EXTERNAL_STORAGE may let it be read.
     */
    @JvmStatic
    fun isReadExternalStoragePermissionsRequired(context: Context, uri: Uri): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false
        }
        return !canRead(context, uri)
    }

    private fun canRead(context: Context, uri: Uri): Boolean =
        try {
            context.contentResolver.openInputStream(uri)?.use { true } ?: false
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun activity(uri: Uri?): ActivityBuilder = ActivityBuilder(uri)

    /** The cropped image in CropImageActivity's answer. Throws IllegalArgumentException if it holds none. */
    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult =
        ActivityResult(requireNotNull(data?.data) { "the crop answer holds no image" })

    class ActivityBuilder internal constructor(private val source: Uri?) {

        /** Starts CropImageActivity on the source image; the answer comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        fun start(activity: Activity) {
            val intent = Intent(activity, CropImageActivity::class.java).setData(source)
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    class ActivityResult internal constructor(val uri: Uri)
}
