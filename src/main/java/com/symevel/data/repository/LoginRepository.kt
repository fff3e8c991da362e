/*
 * Logs a user in through the injected MyApi and returns the LoginResponse that the inherited
 * apiRequest wrapper yields.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.LoginResponse
import com.symevel.network.MyApi

class LoginRepository(
    private val api: MyApi
) : SafeAPIRequest() {
    suspend fun callLogin(
        email: String,
        password: String,
        device_id: String
    ): LoginResponse {
        return apiRequest {
            // Arguments go to callExecuteLogin in this order: email, password, device_id.
            api.callExecuteLogin(
                email,
                password,
                device_id,
            )
        }
    }
}
