/*
 * Fetches the store page once on a background thread and pulls the version text out with a regex.
 * Back on the main thread, it compares that text with the installed version. The same store URL
 * serves both the fetch and the update button.
 */
package com.symevel.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask

import androidx.appcompat.app.AlertDialog

import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads the app's version from its store page and, when it differs from currentVersion, offers
 * the update. Any network or parsing failure leaves the user undisturbed.
 */
class GooglePlayStoreAppVersionNameLoader(
    private val currentVersion: String?,
    private val activity: Activity
) : AsyncTask<String, Void, String?>() {

    /**
     * A system property, when set, replaces the base address; the package id is always appended.
     */
    private val storeUrl = (System.getProperty("symevel.store_url") ?: "https://play.google.com/store/apps/details") +
            "?id=" + activity.packageName

    override fun doInBackground(vararg params: String?): String? {
        return try {
            val connection = URL(storeUrl).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val page = connection.inputStream.bufferedReader().use { it.readText() }
                // The first match wins, and the lazy group between the \s* parts drops spaces
                // around the version. No match yields null.
                Regex("softwareVersion\">\\s*([^<]+?)\\s*<").find(page)?.groupValues?.get(1)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onPostExecute(result: String?) {
        // This is a plain string comparison: any difference, such as "1.10" against "1.9", shows
        // the dialog, and a null currentVersion differs from every result.
        if (result == null || result == currentVersion || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("Update available")
            .setMessage("A new version ($result) of this app is available. Would you like to update now?")
            .setPositiveButton("Update") { _, _ ->
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton("Later") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
