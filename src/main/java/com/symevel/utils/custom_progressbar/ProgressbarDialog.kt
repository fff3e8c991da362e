/*
 * Shows a shared, non-cancelable loading dialog with an AVLoadingIndicatorView. setProgressBar
 * builds the dialog and indicator and stores them in the object, so it has to be called before
 * progressBarShow and progressBarHide, which act on those stored fields.
 */
package com.symevel.utils.custom_progressbar

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.symevel.R

object ProgressbarDialog {


    var dialog: Dialog?=null
    var avi: AVLoadingIndicatorView? = null


    fun setProgressBar(context: Context) {
        try {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCancelable(false)
            dialog?.setContentView(R.layout.cutsom_progress_layout)
            avi = dialog?.findViewById<View>(R.id.avi) as AVLoadingIndicatorView
            avi!!.setIndicator("BallSpinFadeLoaderIndicator")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun progressBarShow() {
        try {
            dialog!!.show()
            avi!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun progressBarHide() {
        if (dialog!!.isShowing) {
            // hide only hides the window and keeps the dialog, so a later progressBarShow can show
            // the same instance again.
            dialog!!.hide()
        }
    }
}
