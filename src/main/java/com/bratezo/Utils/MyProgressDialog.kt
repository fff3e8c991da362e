package com.bratezo.Utils

import android.app.ProgressDialog
import android.content.Context

object MyProgressDialog {

    private var progressBar:ProgressDialog?=null

    /**
     * Each call dismisses the dialog an earlier call left showing, then creates and stores a new
     * one for hideProgressDialog.
     */
    fun showProgressDialog(context: Context){
        try {
            if (progressBar != null) hideProgressDialog()
            progressBar = ProgressDialog(context)
            progressBar!!.setMessage("Please wait...")
            progressBar!!.setCancelable(false)
            progressBar!!.show()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    fun hideProgressDialog(){
        try {
            // Before any show, progressBar is null; the exception is caught, so nothing happens.
            if (progressBar!!.isShowing)
                progressBar!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
