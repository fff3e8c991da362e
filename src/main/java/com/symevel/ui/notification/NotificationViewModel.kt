/*
 * Fetches the notification list and deletes single notifications through the repository, handing
 * each caller a LiveData that is filled once the coroutine started by Coroutines.main finishes.
 * Repository failures are split by exception type: API errors show their message as a toast,
 * unauthorized errors clear the stored session, and connectivity errors show an internet alert.
 * The public fields hold the latest LiveData and latest successful response, and each call
 * overwrites them.
 */
package com.symevel.ui.notification

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.NotificationRepository
import com.symevel.data.responce.NotificationResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

class NotificationViewModel(
    private val userRepository: NotificationRepository
) : ViewModel() {

    val userDAta: Deferred<Unit> by lazyDeferred {
    }

    /**
     * Replaced on every call, so these point only at the most recent request's LiveData.
     */
    var authNotistData: MutableLiveData<NotificationResponse>? = null
    var authData: MutableLiveData<ResponseBody>? = null

    /**
     * Only assigned on success; a failed call leaves the previous response in place.
     */
    var apiResponse: ResponseBody? = null
    var apiNotiLstResponse: NotificationResponse? = null

    // Call API for getting all notifications
    fun callGetNotificationAPI(context: Context, token: String, acceptAuth: String): LiveData<NotificationResponse> {
        // A new LiveData per call, so observers of an earlier call are not fed this call's result.
        authNotistData = MutableLiveData()
        Coroutines.main {
            try {
                apiNotiLstResponse = userRepository.callAllNotificationAPI(token, acceptAuth)
                authNotistData!!.value = apiNotiLstResponse
            } catch (e: ApiExceptions) {
                authNotistData!!.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                // Unlike the API-error path, no value is posted here, so an observer of the list
                // receives nothing.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                // Also posts no value, leaving the returned LiveData empty.
                UtilsJava.showInternetAlert(context)
            }
        }
        // Returned still empty; the value, if any, arrives after the repository call completes.
        return authNotistData!!
    }

    // Call Api for Delete notifications
    fun callNotificationDltAPI(context: Context, token: String, acceptAuth: String, notifiID:Int): LiveData<ResponseBody> {
        // A fresh LiveData per delete, filled after return; the reply goes to this call's own one,
        // even when a later delete has replaced the field meanwhile.
        val data = MutableLiveData<ResponseBody>()
        authData = data
        Coroutines.main {
            try {
                apiResponse = userRepository.callNotificationDltAPI(token, acceptAuth, notifiID)
                data.value = apiResponse
            } catch (e: ApiExceptions) {
                // Every failure path posts null, so an observer of a delete always receives
                // exactly one value.
                data.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                data.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                data.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return data
    }
}
