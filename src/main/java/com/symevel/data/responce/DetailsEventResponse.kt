/*
 * Wraps a single EventDetailsData under the non-nullable data property.
 */
package com.symevel.data.responce

data class DetailsEventResponse(
    val data: EventDetailsData
)
