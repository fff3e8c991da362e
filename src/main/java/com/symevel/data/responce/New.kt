/*
 * Holds one news item whose title, description, image and timestamps are all non-null.
 */
package com.symevel.data.responce

data class New(
    val created_at: String,
    val description: String,
    val id: Int,
    val image: String,
    val title: String,
    val updated_at: String
)
