/*
 * Wraps the machinery records as a list under the data property.
 */
package com.symevel.data.responce

data class MachineryListResponse(
    val data: List<MachineryData>
)
