/*
 * Wraps a single nullable success string, so callers must handle null.
 */
package com.symevel.data.responce

data class ChangedpasswordResponse(
    val success: String?
)
