/*
 * Wraps the list of member records returned under a data field.
 */
package com.symevel.data.responce

data class MembersListByIdResponse(
    val data: List<MembersListData>
)
