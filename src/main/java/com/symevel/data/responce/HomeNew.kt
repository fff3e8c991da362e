/*
 * Holds one news item; url may be absent and defaults to null.
 */
package com.symevel.data.responce

data class HomeNew(
    val created_at: String,
    val description: String,
    val id: Int,
    val title: String,
    val url: String?=null,
    val updated_at: String
)
