package com.bratezo.Utils

import android.app.ProgressDialog
import android.content.Context

object MyProgressDialog {

    private var progressBar:ProgressDialog?=null

    /**
     * Each call creates and stores a new dialog, so only the latest one is reachable from
     * hideProgressDialog.
     */
    fun showProgressDialog(context: Context){
        try {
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
