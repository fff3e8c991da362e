/*
 * Checks connectivity and email syntax, and turns server date strings into display text. Each
 * formatter goes through parse, which tries a fixed list of patterns strictly and in order. When
 * nothing fits, the input comes back unchanged, or empty for null, so callers never see an
 * exception.
 */
package com.symevel.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object GlobalMethods {

    private val dateTimePatterns = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm")
    /**
     * The date-only pattern comes last because parse ignores trailing text. Tried first, it would
     * accept "2024-05-01 10:30:00" as midnight.
     */
    private val datePatterns = dateTimePatterns + "yyyy-MM-dd"

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /** "2024-05-01 10:30:00" or "2024-05-01" → "01 May 2024"; anything else is returned as given. */
    fun convertDate(date: String?): String {
        return format(date, datePatterns, "dd MMM yyyy")
    }

    /** "2024-05-01 10:30:00" → "10:30 AM"; input without a time is returned as given. */
    fun convertTime(date: String?): String {
        return format(date, dateTimePatterns, "hh:mm a")
    }

    /** "2024-05-01 10:30:00" or "2024-05-01" → "01-05-2024". */
    fun convertOnlySendDate(date: String?): String {
        return format(date, datePatterns, "dd-MM-yyyy")
    }

    /** "Today", "Yesterday", or the date as convertDate gives it. */
    fun formatToYesterdayOrToday(date: String?): String {
        val parsed = parse(date, datePatterns) ?: return date ?: ""
        val day = Calendar.getInstance()
        day.time = parsed
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance()
        // Stepping DAY_OF_YEAR back crosses year ends: on 1 January this gives 31 December of the
        // year before, which isSameDay still matches because it compares the year too.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return when {
            isSameDay(day, today) -> "Today"
            isSameDay(day, yesterday) -> "Yesterday"
            else -> SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed)
        }
    }

    private fun isSameDay(a: Calendar, b: Calendar): Boolean {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    private fun format(date: String?, patterns: Array<String>, outPattern: String): String {
        val parsed = parse(date, patterns) ?: return date ?: ""
        return SimpleDateFormat(outPattern, Locale.US).format(parsed)
    }

    private fun parse(date: String?, patterns: Array<String>): Date? {
        if (date == null) return null
        val text = date.trim()
        for (pattern in patterns) {
            val parser = SimpleDateFormat(pattern, Locale.US)
            // Strict parsing rejects "2024-13-01" instead of rolling it into January 2025.
            parser.isLenient = false
            try {
                // Parsing uses the device time zone and stops where the pattern ends, so
                // "2024-05-01 10:30:00.000" still matches the first pattern.
                return parser.parse(text)
            } catch (e: Exception) {
            }
        }
        return null
    }
}
