/*
 * Fetches the committee list and the members of one committee through the repository, and hands
 * each result to the UI as LiveData. Each call method makes a new MutableLiveData, runs the
 * repository request inside Coroutines.main, and puts the result both into that holder and into a
 * cached response field. It then returns the holder for observing. An ApiExceptions failure shows
 * a toast with its message, and a NoInternetException shows an internet alert, both on the passed
 * context.
 */
package com.symevel.ui.committee

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.CommitteeMmbrRepository
import com.symevel.data.responce.CommitteeListResponse
import com.symevel.data.responce.CommitteeMbrResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

class CommitteeViewModel(
    private val userRepository: CommitteeMmbrRepository
) : ViewModel() {

  val userDAta by lazyDeferred {

  }
    //committee list

    private var authData: MutableLiveData<CommitteeListResponse>? = null
    /**
     * Last response stored by callCommitteeLstAPIExecute; it stays null until a request succeeds
     * or setApiResponse is called.
     */
    private var apiResponse: CommitteeListResponse? = null

    /**
     * Returns null until callCommitteeLstAPIExecute or setAuthData has run.
     */
    fun getAuthData(): MutableLiveData<CommitteeListResponse>? {
        return authData
    }

    fun setAuthData(authData: MutableLiveData<CommitteeListResponse>?) {
        this.authData = authData
    }

    fun getApiResponse(): CommitteeListResponse? {
        return apiResponse
    }

    fun setApiResponse(apiResponse: CommitteeListResponse?) {
        this.apiResponse = apiResponse
    }


    /**
     * Each call replaces authData with a new holder, so the getter then returns this one rather
     * than any earlier holder.
     */
    fun callCommitteeLstAPIExecute(context: Context): LiveData<CommitteeListResponse> {
        authData = MutableLiveData()
        Coroutines.main {
            try {
                apiResponse = userRepository.callCommitteeLstAPI()
                authData!!.value = apiResponse
            } catch (apiExceptions: ApiExceptions) {
                // On an API error, and when offline, observers receive null. In both cases
                // apiResponse keeps its earlier value.
                authData!!.value = null
                TastyToast.makeText(context, apiExceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        // The returned holder is the one created above; its value is set from the coroutine once
        // the repository answers or throws.
        return authData!!
    }


    // committee member

    private var authCmtMmberData: MutableLiveData<CommitteeMbrResponse>? = null
    /**
     * Holds the last member list received; like apiResponse, a failed call leaves it unchanged.
     */
    private var apiCmtMmberResponse: CommitteeMbrResponse? = null

    fun getAuthCmtMmberData(): MutableLiveData<CommitteeMbrResponse>? {
        return authCmtMmberData
    }

    fun setAuthCmtMmberData(authCmtMmberData: MutableLiveData<CommitteeMbrResponse>?) {
        this.authCmtMmberData = authCmtMmberData
    }

    fun getApiCmtMmberResponse(): CommitteeMbrResponse? {
        return apiCmtMmberResponse
    }

    fun setApiCmtMmberResponse(apiCmtMmberResponse: CommitteeMbrResponse?) {
        this.apiCmtMmberResponse = apiCmtMmberResponse
    }

    /**
     * committee_id is passed as is to the repository request; context is needed only for the error
     * toast and the internet alert.
     */
    fun callCommitteeMmberAPIExecute(context: Context, committee_id: Int): LiveData<CommitteeMbrResponse> {
        // This follows the committee list call: a fresh holder on each call, null on an API error
        // or when offline.
        authCmtMmberData = MutableLiveData()
        Coroutines.main {
            try {
                apiCmtMmberResponse = userRepository.callExecuteCommitteeMmbrLstData(committee_id)
                authCmtMmberData!!.value = apiCmtMmberResponse
            } catch (apiExceptions: ApiExceptions) {
                authCmtMmberData!!.value = null
                TastyToast.makeText(context, apiExceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authCmtMmberData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authCmtMmberData!!
    }
}
