/*
 * Holds one news item; only url may be null, and image is required.
 */
package com.symevel.data.responce

data class DetailsNewsData(
    val created_at: String,
    val description: String,
    val id: Int,
    val url: String? = null,
    val image:String,
    val title: String,
    val updated_at: String
)
