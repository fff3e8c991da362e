package com.symevel.ui.complaint

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.symevel.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayInputStream

/** The chooser's items: "Choose Existing", "Take Photo", "Choose PDF". */
const val CHOOSE_EXISTING = 0
const val CHOOSE_PDF = 2

/** Taps the documents strip's add tile, as the user does; a chooser opens only while fewer than two are attached. */
fun tapAddTile(list: RecyclerView) {
    shadowOf(Looper.getMainLooper()).idle()
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgVwPicRCDI).performClick()
}

/**
 * Attaches a document as the app receives it: taps the add tile, picks [choice] in the chooser, and
 * answers the system picker the screen started with a content uri holding [bytes]. Returns the picker's intent.
 */
fun attach(activity: Activity, list: RecyclerView, choice: Int, name: String, bytes: ByteArray): Intent {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    tapAddTile(list)
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice)
    val picker = shadowOf(activity).nextStartedActivityForResult.intent
    val uri = Uri.parse("content://com.android.providers.media.documents/document/$name")
    shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
    shadowOf(Looper.getMainLooper()).idle()
    return picker.getParcelableExtra(Intent.EXTRA_INTENT)!!
}
