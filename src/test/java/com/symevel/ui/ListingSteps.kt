/*
 * Helpers for list screens. `rows` collects the direct children of each RecyclerView under a view,
 * and `row` picks the first that shows a given text anywhere inside it. `fill` and `click` act on
 * views found by id.
 */
package com.symevel.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The list row under [root] that shows [text]. */
fun row(root: View, text: String): View = rows(root).firstOrNull { shows(it, text) } ?: error("no row with \"$text\"")

/**
 * The search stops at a RecyclerView, so a list nested inside a row adds no rows of its own. Only
 * children currently attached to the RecyclerView are found.
 */
fun rows(root: View): List<View> = when (root) {
    is RecyclerView -> (0 until root.childCount).map { root.getChildAt(it) }
    is ViewGroup -> (0 until root.childCount).flatMap { rows(root.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Unlike `AppTest.texts`, this ignores visibility, so hidden text inside a row still matches.
 */
private fun shows(view: View, text: String): Boolean = when (view) {
    is TextView -> view.text.toString() == text
    is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
    else -> false
}

/** Types each text into the field with that id. */
fun fill(activity: Activity, vararg fields: Pair<Int, String>) =
    fields.forEach { (id, text) -> activity.findViewById<TextView>(id).text = text }

fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()
