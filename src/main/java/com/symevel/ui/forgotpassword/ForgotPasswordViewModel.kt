/*
 * Sends the forgot-password request through ForgotPwRepository and reports the outcome as
 * LiveData, turning the failures it handles into null values plus a toast or an internet alert.
 */
package com.symevel.ui.forgotpassword

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.symevel.data.repository.ForgotPwRepository
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.UtilsJava

import okhttp3.ResponseBody

class ForgotPasswordViewModel (private val userRepository: ForgotPwRepository) : ViewModel()  {

    /**
     * Body from the latest successful call.
     */
    var apiResponse: ResponseBody? = null

    var authData: MutableLiveData<ResponseBody>? = null

    /**
     * Each call replaces authData with a new LiveData. Success posts the response body.
     * ApiExceptions posts null and shows a toast. NoInternetException shows an alert and posts
     * null.
     */
    fun callForgotPwAPIExecute(context: Context, email: String): LiveData<ResponseBody> {
        authData = MutableLiveData<ResponseBody>()
        Coroutines.main {
            try {
                // Only ApiExceptions and NoInternetException are caught; any other exception from
                // the repository call escapes this block.
                apiResponse = userRepository.callForgptPw(email)

                authData!!.value = apiResponse
            } catch (exceptions: ApiExceptions) {
                authData!!.value = null
                // Message "passwords.user" gets a not-registered toast, an empty message gets a
                // check-your-email toast, and any other message is shown as it is.
                if (exceptions.message.equals("passwords.user")) {
                    Toast.makeText(context, "Email address not register.", Toast.LENGTH_SHORT).show()
                } else if (exceptions.message.equals("")) {
                    Toast.makeText(context, "Please check your email address..", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, exceptions.message, Toast.LENGTH_SHORT).show()
                }
            } catch (ex: NoInternetException) {
                authData!!.value = null
                UtilsJava.showInternetAlert(context)
            }

        }
        // Callers get the same object the Coroutines.main block writes to, so they must observe it
        // for the result rather than read it.
        return authData!!
    }
}
