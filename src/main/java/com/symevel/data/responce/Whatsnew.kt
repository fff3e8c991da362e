/*
 * Plain data holder for one entry with title, link, id, flag and timestamp strings.
 */
package com.symevel.data.responce

data class Whatsnew(
    val title: String,
    val url: String,
    val id: Int,
    val updated_at: String,
    val flag: String,
    val created_at: String
)
