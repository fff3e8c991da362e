/*
 * Runs the sign-up call inside Coroutines.main and reports its outcome through a LiveData made
 * fresh for each call.
 */
package com.symevel.ui.signUp

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.symevel.data.repository.SignUpRepository
import com.symevel.data.responce.SignUpResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.customToast.TastyToast
import com.symevel.utils.toast

class SingUpViewModel(private val signUpRepository: SignUpRepository) : ViewModel() {

    /** Emits the response on success and null on ApiExceptions; no internet only shows a toast. */
    fun callSignUp(
        context: Context,
        userName: String,
        email: String,
        mobile: String,
        password: String,
        company: String,
        state: String,
        city: String
    ): LiveData<SignUpResponse> {
        // A new LiveData per call means observers of an earlier attempt never receive later
        // results.
        val authData = MutableLiveData<SignUpResponse>()
        Coroutines.main {
            try {
                // Assigning value directly is only allowed on the main thread, so this block
                // relies on running there.
                authData.value = signUpRepository.callSignUp(userName, email, mobile, password, company, state, city)
            } catch (e: ApiExceptions) {
                authData.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                // This branch sets no value, so observers receive nothing; exceptions other than
                // these two are not caught here.
                toast(context, "Check your internet connection...")
            }
        }
        return authData
    }
}
