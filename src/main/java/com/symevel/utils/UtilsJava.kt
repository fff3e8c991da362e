/*
 * Shows a no-internet notice in whatever form the given Context can host, plus plain short toasts.
 */
package com.symevel.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

object UtilsJava {

    private const val NO_INTERNET = "No internet connection"

    /** A dialog on a running Activity, a toast on any other context; nothing for null. */
    fun showInternetAlert(context: Context?) {
        if (context == null) return
        if (context is Activity) {
            // A dialog on a finishing or destroyed Activity has no valid window, so nothing is
            // shown there.
            if (!context.isFinishing && !context.isDestroyed) {
                AlertDialog.Builder(context)
                    .setTitle(NO_INTERNET)
                    .setMessage("Please check your internet connection and try again.")
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        } else {
            // A non-Activity context cannot host a dialog, hence a toast.
            Toast.makeText(context, NO_INTERNET, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
