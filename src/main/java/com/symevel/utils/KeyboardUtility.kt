package com.symevel.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtility {

    /** Hides the soft keyboard from the window of view; does nothing when view is null. */
    fun hideKeyboard(context: Context, view: View?) {
        if (view == null) return
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
