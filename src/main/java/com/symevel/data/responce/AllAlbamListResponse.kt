/*
 * Wraps a list of AllAlbumData albums under the single data property.
 */
package com.symevel.data.responce

data class AllAlbamListResponse(
    val data: List<AllAlbumData>
)
