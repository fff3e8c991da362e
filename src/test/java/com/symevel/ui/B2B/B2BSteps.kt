package com.symevel.ui.B2B

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.symevel.AppTest
import com.symevel.R
import com.symevel.ui.home.HomeActivity
import java.net.HttpURLConnection
import java.net.URL

/** Home started with [className], then the drawer's [item] chosen as a user does. */
fun AppTest.homeWith(item: Int, className: String = "Home"): HomeActivity =
    launch<HomeActivity>(Intent().putExtra("className", className)).also { drawer(it, item) }

fun drawer(home: HomeActivity, item: Int) {
    home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(item, 0)
}

/** Clicks the shown text [text] under [root], or the nearest ancestor that takes clicks. */
fun tap(root: View, text: String) {
    var view: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
        ?: error("no \"$text\" on screen")
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
}

fun find(root: View, match: (View) -> Boolean): View? = when {
    match(root) -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
    else -> null
}

/** Calls the backend directly, as another device of the same user would. */
fun AppTest.call(method: String, path: String, token: String) {
    val connection = URL(server.baseUrl + "api/" + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.setRequestProperty("Authorization", "Bearer $token")
    check(connection.responseCode == 200) { "$path answered ${connection.responseCode}" }
}
