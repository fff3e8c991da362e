/*
 * Bridges three profile calls on EditProfileRepository (fetch user details, update the profile,
 * toggle notifications) to LiveData for the screen. Each method builds a fresh MutableLiveData,
 * runs the repository call inside Coroutines.main, and returns that holder so the caller can
 * observe it. Success posts the response; each caught failure posts null and reacts by type: the
 * unauthorized case clears the session and asks for login, and the no-internet case shows an
 * alert. Only the three caught exception types are handled this way.
 */
package com.symevel.ui.profile.editprofile

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.EditProfileRepository
import com.symevel.data.responce.EditProfileResponse
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * The api*Response fields keep the last successful result, because the error branches reset only
 * the LiveData and never these fields.
 */
class EditProfileViewModel(
    private val editPrfRepository: EditProfileRepository
) : ViewModel() {

    val userDAta by lazyDeferred {
    }


    /**
     * Replaced on each call, so an observer of an earlier holder receives nothing from later
     * calls.
     */
    var authUserData: MutableLiveData<UserDetailsResponse>? = null
    var apiUserDataResponse: UserDetailsResponse? = null


    var authUpdateProfData: MutableLiveData<EditProfileResponse>? = null
    var apiUpdateProfResponse: EditProfileResponse? = null


    var authUpdateNotification: MutableLiveData<ResponseBody>? = null
    var apiUpdateNotificationResponse: ResponseBody? = null


    /**
     * The token and accepted strings go to the repository unchanged; the context is used only for
     * error feedback and for clearing the session.
     */
    fun callUserDetailsAPIExecute(
        context: Context,
        token: String,
        accepted: String
    ): LiveData<UserDetailsResponse> {
        authUserData = MutableLiveData()
        Coroutines.main {

            try {
                apiUserDataResponse = editPrfRepository.callGetUserDetails(token, accepted)
                authUserData!!.value = apiUserDataResponse
            } catch (exceptions: ApiExceptions) {
                // Null is the failure signal, so observers must null-check before reading fields.
                authUserData!!.value = null
                Toast.makeText(context, exceptions.message, Toast.LENGTH_SHORT).show()
            } catch (exceptions: ApiUnauthorizedExceptions) {
                // An unauthorized or no-internet error posts null as well.
                authUserData!!.value = null
                // The session is cleared before the login prompt, so no saved credentials remain
                // once it shows.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authUserData!!.value = null
                UtilsJava.showInternetAlert(context)
            }

        }
        return authUserData!!
    }

    /**
     * Sends eleven values plus the context; both images go as multipart parts, and the strings are
     * forwarded in the order given.
     */
    fun callUpdateProfileAPIExecute(
        context: Context, token: String, accepted: String, strUserName: String,
        strMobile: String, strGender: String, strDateOfBrth: String, strAddress: String,
        fileProfile: MultipartBody.Part,
        strCompanyName: String,
        strStateName: String,
        strCityName: String,
        fileCompanyPic: MultipartBody.Part
    ): LiveData<EditProfileResponse> {
        authUpdateProfData = MutableLiveData()
        Coroutines.main {

            try {
                // The arguments are positional strings, so a swap here, such as state and city,
                // would compile and send wrong data.
                apiUpdateProfResponse = editPrfRepository.callUpdateProfile(
                    token,
                    accepted,
                    strUserName,
                    strMobile,
                    strGender,
                    strDateOfBrth,
                    strAddress,
                    fileProfile,
                    strCompanyName,
                    strStateName,
                    strCityName,
                    fileCompanyPic
                )
                authUpdateProfData!!.value = apiUpdateProfResponse
            } catch (exceptions: ApiExceptions) {
                authUpdateProfData!!.value = null
                Toast.makeText(context, exceptions.message, Toast.LENGTH_SHORT).show()
            } catch (exceptions: ApiUnauthorizedExceptions) {
                authUpdateProfData!!.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authUpdateProfData!!.value = null
                UtilsJava.showInternetAlert(context)
            }

        }


        return authUpdateProfData!!
    }


    /**
     * Unlike the other two calls, this one passes no token or accepted value, only the id and
     * flag.
     */
    fun callUpdateNotificaitonAPIExecute(context: Context, id: Int, isNotification: Int): LiveData<ResponseBody> {
        authUpdateNotification = MutableLiveData()
        Coroutines.main {

            try {
                apiUpdateNotificationResponse = editPrfRepository.callUpdateNotificaitonAPI(id, isNotification)
                authUpdateNotification!!.value = apiUpdateNotificationResponse
            } catch (exceptions: ApiExceptions) {
                // An ApiExceptions failure here posts null with no message, unlike the other two
                // methods.
                authUpdateNotification!!.value = null

            } catch (exceptions: ApiUnauthorizedExceptions) {
                authUpdateNotification!!.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authUpdateNotification!!.value = null
                UtilsJava.showInternetAlert(context)
            }

        }


        // The returned holder is the one just assigned to authUpdateNotification.
        return authUpdateNotification!!
    }


}
