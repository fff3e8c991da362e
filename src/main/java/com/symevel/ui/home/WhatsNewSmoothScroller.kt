/*
 * A LinearSmoothScroller whose speed is a fixed time per inch, scaled by screen density.
 */
package com.symevel.ui.home

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class WhatsNewSmoothScroller(private val manager: WhatsNewLayoutManager, context: Context?) :
    LinearSmoothScroller(context) {
    private val SPEED = 3500f
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 3500 ms per inch on a 350 dpi screen, each pixel takes 10 ms.
        return SPEED / displayMetrics.densityDpi
    }
}
