package com.symevel.ui.login

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.LoginRepository
import com.symevel.data.responce.LoginResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.customToast.TastyToast
import com.symevel.utils.toast

import kotlinx.coroutines.Deferred

class LoginViewModel(private val userRepository: LoginRepository) : ViewModel() {
    var authData: MutableLiveData<LoginResponse>? = null
    var apiResponse: LoginResponse? = null

    val userDAta by lazyDeferred {
    }

    // Each call makes its own LiveData (authData holds the latest) and answers on it. It emits
    // the response on success and null on ApiExceptions. On NoInternetException it only shows a
    // toast and emits nothing.
    fun callLogin(context: Context, email: String, password: String, device_id: String): LiveData<LoginResponse> {
        val data = MutableLiveData<LoginResponse>()
        authData = data
        Coroutines.main {
            try {
                apiResponse = userRepository.callLogin(email, password, device_id)
                data.value = apiResponse

            } catch (e: ApiExceptions) {
                data.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                toast(context, "Check your internet connection...")
            }
        }
        return data
    }
}
