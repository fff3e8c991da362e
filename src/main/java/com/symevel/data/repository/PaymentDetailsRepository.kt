package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.network.MyApi

/**
 * Requests user details from MyApi with the given token and accept values, passing the call to the
 * inherited apiRequest and returning its UserDetailsResponse.
 */
class PaymentDetailsRepository(private val api : MyApi) : SafeAPIRequest() {

    suspend fun callGetUserDetails(token : String,
                               acceptAuth : String) : UserDetailsResponse
    {
        return apiRequest { api.callExecuteUserMeData(token, acceptAuth) }

    }

}
