package com.symevel.ui.home

import android.content.Intent
import com.symevel.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeActivityTest : AppTest() {

    @Test
    fun dashboardShowsWhatHomeReturns() {
        val home = launch<HomeActivity>(Intent().putExtra("className", "Home"))
        waitUntil("the news on the dashboard") { "New fire safety norms for industrial sheds" in screenTexts(home) }
        println(screenTexts(home))
    }
}
