package com.symevel.utils.custom_progressbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** A plain indeterminate spinner standing in for the named indicator styles. */
class AVLoadingIndicatorView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    var indicatorName: String? = null
        private set

    fun setIndicator(name: String) {
        indicatorName = name
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
