/*
 * Wraps a non-null list of CommitteeMemberData entries in a data field.
 */
package com.symevel.data.responce

data class CommitteeMbrResponse(
    val data: List<CommitteeMemberData>
)
