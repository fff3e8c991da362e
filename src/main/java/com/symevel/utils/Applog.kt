package com.symevel.utils

import android.util.Log

object Applog {

    private const val TAG = "Applog"

    fun E(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /** Logs an API response body under the given tag. */
    fun Res(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
