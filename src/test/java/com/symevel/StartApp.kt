package com.symevel

import android.content.Intent
import com.symevel.ui.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): the app as its launcher starts it, in its host here. Launches SplashActivity
 * with the launcher intent against the backend replacement, lets the splash time-out run, opens
 * the screen it starts and prints what that screen shows. Left out of the test run by the pom.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = launch<SplashActivity>(launcher)
        var next: Intent? = null
        waitUntil("the splash time-out") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val screen = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<android.app.Activity>, next).setup().get()
        waitUntil("the screen's data") { screenTexts(screen).size > 20 }
        println("${screen.javaClass.simpleName} shows:")
        screenTexts(screen).filter { it.isNotBlank() }.forEach { println("  $it") }
    }
}
