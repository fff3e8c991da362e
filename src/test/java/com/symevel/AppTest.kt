/*
 * Base class for the app tests. Before each test it starts a new `BackendServer` from the data
 * file. It also sets the system properties that carry the API and store URLs, so activities that
 * subclasses launch in their test bodies talk to that server. After each test the server is
 * stopped. The helpers drive the app from the test: `waitUntil` pumps the main looper, `launch`
 * builds and resumes an activity, `texts` reads visible text, and `signIn` logs in over HTTP and
 * writes the session.
 */
package com.symevel

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symevel.utils.SessionManager.SessionManager
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Runs the app in Robolectric against the backend replacement on 127.0.0.1, started afresh from
 * its data file for each test, with the app's base-URL settings pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: BackendServer
    val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // A new server per test means deletions and data edits made by one test do not carry into
        // the next. The relative path is resolved against the working directory.
        server = BackendServer(File("stubs/backend/data.json"))
        // `baseUrl` is joined to its suffix with no separator, here and in `signIn`, so it must
        // end with a slash.
        System.setProperty("symevel.api_url", server.baseUrl + "api/")
        System.setProperty("symevel.store_url", server.baseUrl + "store/apps/details")
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    /** Runs the main looper until [condition] holds; the app's network answers arrive on it. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        // Ten seconds overall. The condition is checked before each idle, so if it already holds
        // the method returns without running the looper.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling runs whatever is posted to the main thread. The short sleep then lets
            // background request threads post their answers.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * `setClass` overwrites the intent's component and keeps its extras, so an intent taken from
     * `nextStartedActivity` can be passed in directly. `setup()` takes the activity through
     * create, start and resume.
     */
    inline fun <reified A : Activity> launch(intent: Intent = Intent()): A =
        Robolectric.buildActivity(A::class.java, intent.setClass(context, A::class.java)).setup().get()

    /** The texts of the visible TextViews under [view], in screen order. */
    fun texts(view: View): List<String> = when {
        // `isShown` is false if the view or any of its ancestors is not visible, so a hidden
        // subtree adds nothing.
        !view.isShown -> emptyList()
        // Buttons and EditTexts are TextViews, so their text counts too.
        view is TextView -> listOf(view.text.toString())
        // Children are visited depth-first in child index order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenTexts(activity: Activity) = texts(activity.window.decorView)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Signs in at the backend and stores the session as LoginActivity does. */
    fun signIn(email: String = "ramesh.patel@example.com", password: String = "Ramesh@123") {
        // Only the email and device id go in the query string. The password is sent in the form
        // body written below.
        val query = "email=" + URLEncoder.encode(email, "UTF-8") + "&device_id=test"
        val connection = URL(server.baseUrl + "api/login?" + query).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(("password=" + URLEncoder.encode(password, "UTF-8")).toByteArray()) }
        // Reading the input stream throws for an error status. `getJSONObject` throws if "data" is
        // missing.
        val data = JSONObject(connection.inputStream.reader().readText()).getJSONObject("data")
        SessionManager.setIsUserLoggedin(context, true)
        // This stored token is the one the tests pass to the `call` helper through
        // `SessionManager.getToken`.
        SessionManager.setToken(context, data.getString("token"))
        SessionManager.setUserName(context, data.getString("name"))
        SessionManager.setUserPhoneNO(context, data.getString("mobile"))
        SessionManager.setUserId(context, data.getInt("userId"))
    }
}
