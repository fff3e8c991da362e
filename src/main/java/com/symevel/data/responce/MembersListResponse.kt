/*
 * Wraps the list of member categories returned under a data field.
 */
package com.symevel.data.responce

data class MembersListResponse(
    val data: List<MembersCategoyData>
)
