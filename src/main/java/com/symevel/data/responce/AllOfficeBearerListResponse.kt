/*
 * Wraps a list of AllOfficeBearerData records under the single data property.
 */
package com.symevel.data.responce

data class AllOfficeBearerListResponse(
    val data: List<AllOfficeBearerData>
)
