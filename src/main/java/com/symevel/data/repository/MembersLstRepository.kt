/*
 * Fetches member data from MyApi through the inherited apiRequest wrapper. One call returns the
 * member type list as a MembersListResponse. The other returns a MembersListByIdResponse for a
 * given member id.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.MembersListByIdResponse
import com.symevel.data.responce.MembersListResponse
import com.symevel.network.MyApi

class MembersLstRepository(
    private val api: MyApi
) : SafeAPIRequest() {
    suspend fun callMembersTypeListAPI(
        token: String,
        accepted: String
    ): MembersListResponse {
        return apiRequest {
            api.callExecuteUserListData(
            )
        }
    }

    suspend fun callMembersListAPI(
        memberID: Int
    ): MembersListByIdResponse {
        // memberID is the only argument and is passed unchanged.
        return apiRequest {
            api.callExecuteMemberListIDData(
                memberID
            )
        }
    }
}
