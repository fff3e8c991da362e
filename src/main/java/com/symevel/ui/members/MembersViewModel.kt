/*
 * Fetches member data from the repository and publishes each result through a LiveData. Each
 * overload creates a new MutableLiveData, starts a Coroutines.main block that calls the
 * repository, and returns that LiveData. Callers should observe it, because its value is only set
 * inside the block. On success the response goes into both the LiveData and a matching field. API
 * and no-internet errors post null and show a message to the user.
 */
package com.symevel.ui.members

import android.content.Context
import android.widget.Toast

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.MembersLstRepository
import com.symevel.data.responce.MembersListByIdResponse
import com.symevel.data.responce.MembersListResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

@Keep
class MembersViewModel(
    private val membersRepository: MembersLstRepository
) : ViewModel() {

    val userDAta by lazyDeferred {

    }

    /**
     * Replaced on every call to the list overload, so an observer of an earlier returned LiveData
     * gets no later results.
     */
    var authData: MutableLiveData<MembersListResponse>? = null
    /**
     * Set only on success, so after a failure it still holds the last successful response, or null
     * if none has arrived yet.
     */
    var apiResponse: MembersListResponse? = null
    var authmemberData: MutableLiveData<MembersListByIdResponse>? = null
    var apimemberResponse: MembersListByIdResponse? = null

    /**
     * Loads the full member list with the given token and accepted value. A null value on the
     * returned LiveData means the request failed with an API or no-internet error.
     */
    @Keep
    fun callAllMembersListAPIExecute(
        context: Context,
        token: String,
        accepted: String
    ): LiveData<MembersListResponse> {
        authData = MutableLiveData()
        Coroutines.main {
            try {
                apiResponse = membersRepository.callMembersTypeListAPI(
                    token,
                    accepted
                )
                authData!!.value = apiResponse
            } catch (e: ApiExceptions) {
                authData!!.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                // An unauthorized error clears the session and sets no value, so observers are not
                // notified; no internet sets null, as an API error does.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(
                    context,
                    "Please login first.",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )

            } catch (e: NoInternetException) {
                authData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    /**
     * Overload that loads one member's data by memberID; unlike the list overload, the repository
     * call takes no token. Errors are handled the same way as in the list overload.
     */
    @Keep
    fun callAllMembersListAPIExecute(
        context: Context,
        memberID: Int
    ): LiveData<MembersListByIdResponse> {
        authmemberData = MutableLiveData()
        Coroutines.main {
            try {
                apimemberResponse = membersRepository.callMembersListAPI(
                    memberID
                )
                authmemberData!!.value = apimemberResponse
            } catch (e: ApiExceptions) {
                authmemberData!!.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(
                    context,
                    "Please login first.",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )

            } catch (e: NoInternetException) {
                authmemberData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authmemberData!!
    }

}
