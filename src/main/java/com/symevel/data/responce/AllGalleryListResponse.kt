/*
 * Wraps a list of GalleryData entries under the single data property.
 */
package com.symevel.data.responce

data class AllGalleryListResponse(
    val data: List<GalleryData>
)
