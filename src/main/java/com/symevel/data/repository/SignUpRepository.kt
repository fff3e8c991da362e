/*
 * Performs sign-up by passing the form values to MyApi inside apiRequest, inherited from
 * SafeAPIRequest, and returns the SignUpResponse it yields.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.SignUpResponse
import com.symevel.network.MyApi

class SignUpRepository(private val api: MyApi) : SafeAPIRequest() {


    suspend fun callSignUp(
        userName:String,
        email:String,
        mobileNo:String,
        password: String,
        strCompanyName: String,
        strStateName:String,
        strCityName:String
    ) : SignUpResponse {
        // Argument order must match callExecuteSignUp, since all seven are plain Strings.
        return apiRequest { api.callExecuteSignUp(userName , email,mobileNo,password,strCompanyName,strStateName,strCityName) }
    }
}
