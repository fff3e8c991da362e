/*
 * Stores each session field under its own key in one private preference file, opening it through
 * prefs on every call so any Context works. Writes use apply: they reach disk asynchronously but
 * are visible at once to reads in the same process. After clearAppSession, each getter returns its
 * default.
 */
package com.symevel.utils.SessionManager

import android.content.Context
import android.content.SharedPreferences
import com.bratezo.Utils.MyProgressDialog

/** The logged-in user's session, kept in the app's SharedPreferences. */
object SessionManager {

    /**
     * Renaming the file or any key leaves values stored under the old names unread, so an
     * installed user appears logged out.
     */
    private const val PREF_NAME = "app_session"
    private const val KEY_IS_LOGGED_IN = "is_user_logged_in"
    private const val KEY_TOKEN = "token"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_EMAIL = "user_email"
    private const val KEY_USER_PHONE_NO = "user_phone_no"
    private const val KEY_USER_PROFILE = "user_profile"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_PAYMENT_SUCCESS = "payment_success"

    private fun prefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun setIsUserLoggedin(context: Context, isLoggedIn: Boolean) {
        prefs(context).edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply()
    }

    fun getIsUserLoggedin(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_IS_LOGGED_IN, false)
    }

    fun setToken(context: Context, token: String) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply()
    }

    fun getToken(context: Context): String {
        // A missing token reads as an empty string, never null.
        return prefs(context).getString(KEY_TOKEN, null) ?: ""
    }

    fun setUserName(context: Context, name: String) {
        prefs(context).edit().putString(KEY_USER_NAME, name).apply()
    }

    fun getUserName(context: Context): String? {
        return prefs(context).getString(KEY_USER_NAME, "")
    }

    fun setUserEmail(context: Context, email: String) {
        prefs(context).edit().putString(KEY_USER_EMAIL, email).apply()
    }

    fun getUserEMail(context: Context): String? {
        return prefs(context).getString(KEY_USER_EMAIL, "")
    }

    fun setUserPhoneNO(context: Context, phoneNo: String) {
        prefs(context).edit().putString(KEY_USER_PHONE_NO, phoneNo).apply()
    }

    fun getUserPhoneNO(context: Context): String? {
        return prefs(context).getString(KEY_USER_PHONE_NO, "")
    }

    /** Null when the user has no picture. */
    fun setUserProfile(context: Context, url: String?) {
        // Storing null removes the key, so getUserProfile then falls back to its null default.
        prefs(context).edit().putString(KEY_USER_PROFILE, url).apply()
    }

    fun getUserProfile(context: Context): String? {
        return prefs(context).getString(KEY_USER_PROFILE, null)
    }

    fun setUserId(context: Context, userId: Int) {
        prefs(context).edit().putInt(KEY_USER_ID, userId).apply()
    }

    fun getUserId(context: Context): Int {
        // Returns 0 when no id has been stored. Each key must be read with the type it was written
        // with, or SharedPreferences throws ClassCastException.
        return prefs(context).getInt(KEY_USER_ID, 0)
    }

    fun setPaymentSuccess(context: Context, paymentSuccess: Int) {
        prefs(context).edit().putInt(KEY_PAYMENT_SUCCESS, paymentSuccess).apply()
    }

    fun getPaymentSuccess(context: Context): Int {
        return prefs(context).getInt(KEY_PAYMENT_SUCCESS, 0)
    }

    /** Also hides the progress dialog, which a call answered 401 leaves up otherwise. */
    fun clearAppSession(context: Context) {
        // clear drops every key, so afterwards getIsUserLoggedin is false, getToken is empty and
        // the numeric getters give 0.
        prefs(context).edit().clear().apply()
        MyProgressDialog.hideProgressDialog()
    }
}
