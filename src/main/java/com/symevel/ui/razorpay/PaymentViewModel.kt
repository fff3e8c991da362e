/*
 * Sends a payment through PaymentRepository and hands the result to the UI as LiveData.
 * callMakePaymentAPI makes a fresh MutableLiveData, starts the request with Coroutines.main and
 * returns that LiveData before any value is set. The coroutine later sets the response, or null on
 * an ApiExceptions, and handles unauthorized and offline failures with a session clear or a toast.
 */
package com.symevel.ui.razorpay

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.PaymentRepository
import com.symevel.data.responce.PaymentResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast

import kotlinx.coroutines.Deferred

class PaymentViewModel(private val userRepository: PaymentRepository
) : ViewModel() {

    /**
     * Holds the last successful response and keeps its old value when a later call fails.
     */
    var apiResponse: PaymentResponse? = null

    var authData: MutableLiveData<PaymentResponse> ?= null

    val userDAta: Deferred<Unit> by lazyDeferred {}

    fun callMakePaymentAPI(
        context: Context,
        auth: String,
        accepted: String,
        product_id: Int,
        razor_id: String,
        total_amount: String
    ): LiveData<PaymentResponse> {
        authData = MutableLiveData()
        Coroutines.main {
            try {
                apiResponse = userRepository.callMakePayment(auth, accepted, product_id, razor_id, total_amount)
                // Reads the authData field when the response arrives, so if another call has
                // replaced it meanwhile, the value goes to the newer LiveData.
                authData!!.value = apiResponse
            }
            catch (e: ApiExceptions) {
                authData!!.value = null
                TastyToast.makeText(
                    context,
                    e.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            }
            catch (e: ApiUnauthorizedExceptions) {
                // No value is set on this path or the offline one, so observers of the returned
                // LiveData are not notified.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(
                    context,
                    "Please login first.",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            }
            catch (e: NoInternetException) {
                context.toast("Check your internet connection...")
            }
        }

        return authData!!
    }

}
