/*
 * A linear layout manager whose smooth scrolls use WhatsNewSmoothScroller, so scrolling started
 * from code moves at that scroller's pace.
 */
package com.symevel.ui.home

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WhatsNewLayoutManager(private val activity: HomeActivity, context: Context?) :
    LinearLayoutManager(context) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // The activity serves as the scroller's Context, and a new scroller is built for each
        // request.
        val smoothScroller = WhatsNewSmoothScroller(this, activity)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
