package com.symevel.utils.customToast

import android.content.Context
import android.widget.Toast

/** Shows plain toasts; the type (1 success, 3 error, 4 info) does not change the look. */
object TastyToast {

    const val LENGTH_LONG = 1
    const val ERROR = 3

    @Suppress("UNUSED_PARAMETER")
    fun makeText(context: Context?, msg: String?, length: Int, type: Int) {
        if (context == null) return
        val duration = if (length == LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        Toast.makeText(context, msg ?: "", duration).show()
    }
}
