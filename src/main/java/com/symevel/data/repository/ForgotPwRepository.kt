/*
 * Sends a forgot-password request for an email through MyApi, wrapped in the inherited apiRequest,
 * and returns the raw response body.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.network.MyApi
import okhttp3.ResponseBody

class ForgotPwRepository(private val api: MyApi) : SafeAPIRequest() {

    /**
     * The email is sent without any check.
     */
    suspend fun callForgptPw(email:String): ResponseBody {
        return apiRequest {
            api.callForgotPw(email)
        }
    }

}
