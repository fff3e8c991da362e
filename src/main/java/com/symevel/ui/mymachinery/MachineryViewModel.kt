/*
 * Sends machinery add, edit, delete and list requests through MachineryRepository and gives each
 * result back as LiveData. Every call builds a fresh MutableLiveData, stores it in a shared field,
 * starts the repository call inside Coroutines.main and returns the LiveData right away, so the
 * caller observes it before any value arrives. Add, edit and delete share authData and
 * apiResponse, while the list call uses authProdLstData and apiProdLstResponse. Errors become a
 * toast, a cleared session plus a login toast, or an internet alert, depending on the exception
 * type.
 */
package com.symevel.ui.mymachinery

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.MachineryRepository
import com.symevel.data.responce.MachineryListResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

import okhttp3.ResponseBody

class MachineryViewModel( private val userRepository: MachineryRepository ) : ViewModel() {

    /**
     * Add, edit and delete each replace this field, so it always points at the LiveData of the
     * latest such call; an earlier observer keeps its own instance.
     */
    var authData: MutableLiveData<ResponseBody>? = null
    var authProdLstData: MutableLiveData<MachineryListResponse>? = null

    /**
     * Written only on success, so a failed call leaves the previous payload here.
     */
    var apiProdLstResponse: MachineryListResponse? = null
    var apiResponse: ResponseBody? = null

    val userDAta by lazyDeferred {

    }

    fun callAddMachineryAPIExecute(context: Context, token: String, acceptAuth: String,
                                   m_name: String,
                                   m_make: String,
                                   m_capacity: String,
                                   m_type: Int
    ): LiveData<ResponseBody> {
        authData = MutableLiveData()
        // The local keeps this call's instance, so the block posts its result to this LiveData
        // even if another call reassigns authData before the request finishes.
        val liveData = authData!!
        Coroutines.main {
            try {
                // Only ApiExceptions, ApiUnauthorizedExceptions and NoInternetException are
                // caught; any other exception leaves the block without posting a value.
                apiResponse = userRepository.callAddMachineryAPI(token,acceptAuth,m_name,m_make,m_capacity,m_type)
                // On this path the observer gets the response body; every caught error below posts
                // null instead.
                liveData.value = apiResponse

            } catch (exceptions: ApiExceptions) {
                liveData.value = null
                TastyToast.makeText(
                    context,
                    exceptions.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                // The unauthorized and no-internet paths post null too, so the observer hides its
                // progress dialog.
                liveData.value = null
                // The session is cleared before the login toast is shown.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                liveData.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!

    }

    fun callEditMachineryExecute(context: Context,
                                 token: String,
                                 acceptAuth: String,
                                 mach_id: Int,
                                 m_name: String,
                                 m_make: String,
                                 m_capacity: String,
                                 m_type: Int
    ): LiveData<ResponseBody> {
        // Uses the same create, capture and post sequence as the add call, and shares its fields.
        authData = MutableLiveData()
        val liveData = authData!!
        Coroutines.main {
            try {
                // mach_id selects the record to change, and the other values are sent as its new
                // data.
                apiResponse = userRepository.callEditMachineryAPI(token,acceptAuth,mach_id,m_name,m_make,m_capacity,m_type)
                liveData.value = apiResponse

            } catch (exceptions: ApiExceptions) {
                liveData.value = null
                TastyToast.makeText(
                    context,
                    exceptions.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                liveData.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                liveData.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    fun callMachineryDltAPIExecute(context: Context,
                                   token: String,
                                   acceptAuth: String,
                                   machn_id: Int): LiveData<ResponseBody> {
        // A delete also replaces authData, so an add or edit observer that is still pending keeps
        // its own LiveData.
        authData = MutableLiveData()
        val liveData = authData!!
        Coroutines.main {
            try {
                // Only the record id is sent with the token and accept value.
                apiResponse = userRepository.callMachineryDltAPI(token,acceptAuth,machn_id)
                liveData.value = apiResponse

            } catch (exceptions: ApiExceptions) {
                liveData.value = null
                TastyToast.makeText(
                    context,
                    exceptions.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                liveData.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                liveData.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    fun callGetMachineryExecute(    context: Context, token: String,
                                 acceptAuth: String): LiveData<MachineryListResponse> {
        // The list call uses its own field pair, so it never replaces the LiveData returned by
        // add, edit or delete.
        authProdLstData = MutableLiveData()
        val liveData = authProdLstData!!
        Coroutines.main {
            try {
                apiProdLstResponse = userRepository.callGetMachineryAPI(token,acceptAuth)
                liveData.value = apiProdLstResponse

            } catch (exceptions: ApiExceptions) {
                // Here only the ApiExceptions path posts null.
                liveData.value = null
                TastyToast.makeText(
                    context,
                    exceptions.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                // Unlike the other three calls, this path and the no-internet path below post no
                // value, so the observer receives nothing when they run.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }
        return authProdLstData!!
    }

}
