package com.symevel.utils

import android.content.Context
import android.net.Uri

object UploadPdfFilePath {

    /** A file-system path for a picked document, as FileUtil.getPath; null for a null uri. */
    fun getPath(context: Context, uri: Uri?): String? {
        return if (uri == null) null else FileUtil.getPath(context, uri)
    }
}
