package com.symevel

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Takes the device off the network: the app's connection check and its requests then fail. */
fun AppTest.goOffline() {
    shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
}

/** Whether the progress dialog shown last is still on screen. */
fun progressShown() = ShadowDialog.getShownDialogs().lastOrNull { it is ProgressDialog }?.isShowing == true
