/*
 * Exposes two repository calls, the about data and the secretary list, as LiveData for a screen to
 * observe. Each Execute method creates a fresh MutableLiveData, stores it in a field, runs the
 * repository call inside Coroutines.main and returns that same LiveData. A success posts the
 * response. An ApiExceptions or NoInternetException posts null and shows, through the passed
 * Context, either a toast with the message or an internet alert.
 */
package com.symevel.ui.aboutFia

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.AboutFiaRepository
import com.symevel.data.responce.AboutFiaResponse
import com.symevel.data.responce.SecretaryResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

class AboutFiaViewModel(private val aboutFiaRepository: AboutFiaRepository) : ViewModel() {
    /**
     * Hold the last successful responses; a failed call throws before the assignment, so the
     * previous value stays.
     */
    var apiResponse: AboutFiaResponse? = null
    var apiSecretaryResponse: SecretaryResponse? = null
    var authData: MutableLiveData<AboutFiaResponse>? = null
    var authSecretaryData: MutableLiveData<SecretaryResponse>? = null

    val userDAta by lazyDeferred {}

    fun callAboutFiaAPIExecute(context: Context): LiveData<AboutFiaResponse> {
        // Replaced on every call, so observers of an earlier call keep the old instance and never
        // see this result.
        authData = MutableLiveData()
        Coroutines.main {
            try {
                apiResponse = aboutFiaRepository.callAboutFiaAPI()
                authData!!.value = apiResponse
            } catch (exceptions: ApiExceptions) {
                // Null is the failure signal, so observers must check for it before reading the
                // response.
                authData!!.value = null
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    fun callSecretaryAPIExecute(context: Context): LiveData<SecretaryResponse> {
        authSecretaryData = MutableLiveData()
        Coroutines.main {
            try {
                apiSecretaryResponse = aboutFiaRepository.callSecretaryList()
                authSecretaryData!!.value = apiSecretaryResponse
            } catch (exceptions: ApiExceptions) {
                authSecretaryData!!.value = null
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authSecretaryData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authSecretaryData!!
    }
}
