/*
 * Fetches user details from the repository in a coroutine and gives the result to the screen as
 * LiveData. Each call to callUserMeAPIExecute replaces authUserMeData with a new MutableLiveData,
 * returns it at once and sets its value once the request ends. The three handled failure types set
 * null and then show a toast or an internet alert, and an unauthorized response also clears the
 * session.
 */
package com.symevel.ui.paymentDtl

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.mvvm_demo.utils.Coroutines
import com.symevel.data.repository.PaymentDetailsRepository
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

class PaymentDtlViewModel(private val userRepository: PaymentDetailsRepository) : ViewModel() {

    var authUserMeData: MutableLiveData<UserDetailsResponse>? = null
    var apiUserMeResponse: UserDetailsResponse? = null

    fun callUserMeAPIExecute(context: Context, token: String, accepted: String): LiveData<UserDetailsResponse> {
        authUserMeData = MutableLiveData()
        Coroutines.main {
            try {
                // The response is also kept in apiUserMeResponse, which is overwritten on each
                // call.
                apiUserMeResponse = userRepository.callGetUserDetails(token, accepted)
                authUserMeData!!.value = apiUserMeResponse
            } catch (e: ApiExceptions) {
                authUserMeData!!.value = null

                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                authUserMeData!!.value = null
                // The stored session is cleared before the toast asks the user to log in.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authUserMeData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        // This is returned before the coroutine sets a value, so observers see the result later.
        return authUserMeData!!
    }
}
