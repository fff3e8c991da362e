/*
 * Sends a password change request: one suspend call forwards the token, the accepted value and
 * both passwords, in that order, to a single MyApi endpoint through the inherited apiRequest.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.ChangedpasswordResponse
import com.symevel.network.MyApi

class ChangedPwRepository(private val api: MyApi) : SafeAPIRequest() {
    suspend fun callChangedPasswordAPI(
        token: String,
        accepted: String,
        currentPassword: String,
        newPassword: String
    ) : ChangedpasswordResponse {
        return apiRequest { api.callExecuteChangedPasswordData(token,accepted,currentPassword,newPassword) }
    }


}
