/*
 * True only while the active network reports connected, via GlobalMethods.
 */
package com.symevel.utils

import android.content.Context

object ConnectivityDetector {

    fun isConnectingToInternet(context: Context): Boolean {
        return GlobalMethods.isInternetAvailable(context)
    }
}
