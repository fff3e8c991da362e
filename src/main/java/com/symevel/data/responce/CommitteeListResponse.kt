/*
 * Wraps a non-null list of CommitteeData records in a data field.
 */
package com.symevel.data.responce

data class CommitteeListResponse(
    val data: List<CommitteeData>
)
