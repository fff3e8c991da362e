/*
 * Wraps exactly one DetailsOfficeBearerData record under a non-null data property.
 */
package com.symevel.data.responce

data class DetailsOfficeBearerResponse(
    val data: DetailsOfficeBearerData
)
