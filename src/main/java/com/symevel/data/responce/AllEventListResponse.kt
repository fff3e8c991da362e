/*
 * Wraps one EventListData object, not a list, under the data property.
 */
package com.symevel.data.responce

data class AllEventListResponse(
    val data: EventListData
)
