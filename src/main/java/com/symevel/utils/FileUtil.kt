package com.symevel.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File

object FileUtil {

    /**
     * A file-system path for the uri: a file uri gives its own path, a content uri is copied into
     * the cache directory first. Null when the content cannot be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        return try {
            when (uri.scheme) {
                null, ContentResolver.SCHEME_FILE -> uri.path
                ContentResolver.SCHEME_CONTENT -> copyToCache(context, uri)
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        val file = File(context.cacheDir, System.currentTimeMillis().toString() + "_" + displayName(context, uri))
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source ->
            file.outputStream().use { target -> source.copyTo(target) }
        }
        return file.absolutePath
    }

    private fun displayName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return File(cursor.getString(0)).name
            }
        }
        return uri.lastPathSegment?.let { File(it).name } ?: "file"
    }
}
