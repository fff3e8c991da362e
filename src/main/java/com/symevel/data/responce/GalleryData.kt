/*
 * Describes one gallery item by category, description, id and image, none nullable.
 */
package com.symevel.data.responce

data class GalleryData(
    val category: String,
    val description: String,
    val id: Int,
    val image: String
)
