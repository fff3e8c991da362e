/*
 * Sends a password change through ChangedPwRepository inside Coroutines.main and reports the
 * outcome through LiveData. Each call to callChangedPasswordAPI makes a new MutableLiveData and
 * returns it. The block then sets that LiveData to the repository's response, or to null when
 * ApiExceptions, ApiUnauthorizedExceptions or NoInternetException is caught. Each of those
 * failures also shows a toast.
 */
package com.symevel.ui.changedPassword

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.ChangedPwRepository
import com.symevel.data.responce.ChangedpasswordResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast

class ChangedPasswordViewModel(private val changedPwRepository: ChangedPwRepository) : ViewModel() {

    /**
     * Replaced on every call, so each caller observes only the LiveData returned by its own call.
     */
    var authData: MutableLiveData<ChangedpasswordResponse>? = null

    /**
     * Holds the last successful response and is not reset when a later call fails.
     */
    var apiResponse: ChangedpasswordResponse? = null

    val userDAta by lazyDeferred {

    }

    fun callChangedPasswordAPI(
        context: Context,
        token: String,
        accepted: String,
        currentPassword: String,
        newPassword: String
    ): LiveData<ChangedpasswordResponse> {
        authData = MutableLiveData()
        Coroutines.main {
            try {
                apiResponse = changedPwRepository.callChangedPasswordAPI(
                    token,
                    accepted,
                    currentPassword,
                    newPassword
                )
                authData!!.value = apiResponse
            } catch (exceptions: ApiExceptions) {
                authData!!.value = null
                // The exception's own message is shown to the user as an error toast.
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                // An unauthorized reply clears the stored session; here and on no internet, null
                // is emitted as well.
                authData!!.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authData!!.value = null
                toast(context, "Check your internet connection...")
            }
        }
        // The result is set inside the Coroutines.main block, so callers should observe this
        // LiveData rather than read its value.
        return authData!!
    }
}
