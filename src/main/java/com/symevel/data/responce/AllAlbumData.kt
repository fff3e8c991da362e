/*
 * Holds one album entry: an Int id, name, image and two string timestamps.
 */
package com.symevel.data.responce

data class AllAlbumData(
    val created_at: String,
    val id: Int,
    val image: String,
    val name: String,
    val updated_at: String
)
