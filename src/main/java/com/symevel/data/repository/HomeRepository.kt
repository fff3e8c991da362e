/*
 * Loads the home data and the current user's details through MyApi, each call wrapped in the
 * inherited apiRequest and returned as its response type.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.HomeResponse
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.network.MyApi

class HomeRepository(private val api: MyApi) : SafeAPIRequest() {

    /**
     * Needs no token or accept value, unlike callGetUserDetails below.
     */
    suspend fun callHomeApi(): HomeResponse {
        return apiRequest {
            api.callExecuteHomeData()
        }
    }

    /**
     * Same call as EditProfileRepository.callGetUserDetails; token and accept value go through
     * unchanged.
     */
    suspend fun callGetUserDetails(token: String, acceptAuth: String): UserDetailsResponse {
        return apiRequest {
            api.callExecuteUserMeData(token, acceptAuth)
        }
    }

}
