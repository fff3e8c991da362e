/*
 * Holds one news entry with an image; its timestamps stay as strings.
 */
package com.symevel.data.responce

data class Latestnew(
    val created_at: String,
    val description: String,
    val id: Int,
    val image: String,
    val title: String,
    val updated_at: String
)
