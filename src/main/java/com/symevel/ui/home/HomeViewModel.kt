/*
 * Gives the screen home data and current-user data by running repository calls through
 * Coroutines.main and publishing the results as LiveData. Each call makes a new MutableLiveData,
 * returns it at once and fills it when the request finishes, so observers must attach to the
 * object each call returns. Failures lead to UI feedback: a toast, a no-internet alert or clearing
 * the session.
 */
package com.symevel.ui.home

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.HomeRepository
import com.symevel.data.responce.HomeResponse
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

class HomeViewModel (private val userRepository: HomeRepository): ViewModel() {
    var apiResponse: HomeResponse? = null
    var authData: MutableLiveData<HomeResponse>? = null

    var apiUserMeResponse: UserDetailsResponse? = null
    var authUserMeData: MutableLiveData<UserDetailsResponse>? = null

    fun callHomeAPIExecute(context: Context): LiveData<HomeResponse> {

        // This is replaced on every call, so an observer of an earlier returned LiveData gets no
        // later results.
        authData = MutableLiveData()
        Coroutines.main {
            try {
                apiResponse = userRepository.callHomeApi()
                authData!!.value = apiResponse
            } catch (exceptions: ApiExceptions) {
                // Posting null lets observers see the failure, while the no-internet path below
                // posts nothing.
                authData!!.value = null
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    fun callUserMeAPIExecute(context: Context, token:String, accepted:String): LiveData<UserDetailsResponse> {

        authUserMeData = MutableLiveData()
        Coroutines.main {
            try {
                apiUserMeResponse = userRepository.callGetUserDetails(token, accepted)
                authUserMeData!!.value = apiUserMeResponse
            } catch (exceptions: ApiExceptions) {
                // general API errors are ignored here
            } catch (exceptions: ApiUnauthorizedExceptions) {
                // An unauthorized reply clears the stored session and posts nothing to observers.
                SessionManager.clearAppSession(context)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }
        return authUserMeData!!
    }


    val userDAta by lazyDeferred {

    }

}
