/*
 * A LinearSmoothScroller for HomeActivity.CustomLinearLayoutManager. It asks that manager which
 * direction leads to the target position, and it sets the pace from a fixed number of milliseconds
 * per inch divided by screen density.
 */
package com.symevel.ui.home

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CustomSmoothScroller(
    private val manager: HomeActivity.CustomLinearLayoutManager,
    private val recyclerView: RecyclerView,
    context: Context?
) : LinearSmoothScroller(context) {
    val MILLISECONDS_PER_INCH = 200f
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return manager.computeScrollVectorForPosition(targetPosition)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 200 ms per inch on a 400 dpi screen, each pixel takes 0.5 ms.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }
}
