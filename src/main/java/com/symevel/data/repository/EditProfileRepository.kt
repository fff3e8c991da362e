/*
 * Wraps the MyApi calls behind profile editing: reading the current user's details, sending an
 * updated profile with two file parts, and changing a notification setting. Each method hands one
 * API call to the inherited apiRequest and returns its result; no state is kept besides api.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.EditProfileResponse
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.network.MyApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class EditProfileRepository(private val api: MyApi) : SafeAPIRequest() {
    /**
     * Same endpoint as HomeRepository.callGetUserDetails; token and accept value pass through
     * unchanged.
     */
    suspend fun callGetUserDetails(token: String, acceptAuth: String): UserDetailsResponse {
        return apiRequest {
            api.callExecuteUserMeData(token, acceptAuth)
        }
    }

    suspend fun callUpdateProfile(
        token: String,
        accepted: String,
        strUserName: String,
        strMobile: String,
        strGender: String,
        strDateOfBrth: String,
        strAddress: String,
        fileProfile: MultipartBody.Part,
        strCompanyName: String,
        strStateName: String,
        strCityName: String,
        fileCompanyPic: MultipartBody.Part
    ): EditProfileResponse {
        return apiRequest {
            // Arguments are positional, so this order, with address ahead of gender and date of
            // birth, decides which value lands in each field of the request.
            api.callExecuteEditProfileData(
                token,
                accepted,
                strUserName,
                strMobile,
                strAddress,
                strGender,
                strDateOfBrth,
                fileProfile,
                strCompanyName,
                strStateName,
                strCityName,
                fileCompanyPic
            )
        }
    }

    suspend fun callUpdateNotificaitonAPI(id:Int, isNotification:Int): ResponseBody {
        // Unlike the other calls here, no token or accept value is sent.
        return apiRequest { api.callExecuteNotificationUpdate(id, isNotification) }
    }
}
