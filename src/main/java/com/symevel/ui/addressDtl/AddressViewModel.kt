/*
 * Fetches and updates a registered address and a factory address through AddressRepository,
 * exposing each reply as LiveData. Every method creates a fresh MutableLiveData, stores it in a
 * shared field, runs the repository call inside Coroutines.main and returns that field. The two
 * fetch methods share authData and apiResponse, and the two update methods share authUpdateAddData
 * and apiUpdateAddResponse, so a newer call replaces the LiveData an older one stored. Three
 * exception types become a null value plus a user message, and an unauthorized reply also clears
 * the stored session.
 */
package com.symevel.ui.addressDtl

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.AddressRepository
import com.symevel.data.responce.RegisterAddressResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

class AddressViewModel(private val addressRepository: AddressRepository) : ViewModel() {


    /////  Register address ////////////
    var authData: MutableLiveData<RegisterAddressResponse>? = null
    /**
     * Holds the last reply from either the registered or the factory address fetch, since both
     * methods write here; it stays null until a call succeeds and keeps its old value when a call
     * fails.
     */
    var apiResponse: RegisterAddressResponse? = null

    /**
     * auth and accept go to the repository unchanged. Observers of the returned LiveData get
     * either the reply or null on a handled failure, so they must check for null.
     */
    fun callGetRegisterAddressAPI(
        context: Context,
        auth: String,
        accept: String
    ): LiveData<RegisterAddressResponse> {
        // A new LiveData per call means an observer of an earlier call's LiveData never sees this
        // call's result.
        authData = MutableLiveData()
        Coroutines.main {


            try {


                // The block reads authData when the reply arrives, not when the call started. If
                // callExecuteGetFactoryAddress has replaced the field in between, this reply is
                // posted to that newer LiveData.
                apiResponse = addressRepository.callGetRegisterAddress(auth, accept)

                authData!!.value = apiResponse

            } catch (e: ApiExceptions) {
                // Null here tells observers the request failed, and the message shown comes from
                // the exception.
                authData!!.value = null

                TastyToast.makeText(
                    context,
                    e.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                // On an unauthorized reply the session is cleared and null is emitted.
                authData!!.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(
                    context,
                    "Please login first.",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: NoInternetException) {
                // Null is emitted when offline too; exceptions of any other type are not caught
                // here.
                authData!!.value = null
                context.toast("Check your internet connection...")


            }

        }
        return authData!!
    }

    ////////   Register address update ///////////
    var authUpdateAddData: MutableLiveData<ResponseBody>? = null
    /**
     * Last body returned by either update method; like apiResponse, it keeps its previous value
     * when a call fails.
     */
    var apiUpdateAddResponse: ResponseBody? = null

    /**
     * The address fields are forwarded in the same order to callRegisterAddrUpdate. The raw
     * ResponseBody is emitted as is, with no parsing here.
     */
    fun callRegisterAddrUpdateAPI(
        context: Context,
        auth: String,
        accept: String,
        building: String,
        area: String,
        street: String,
        taluka: String,
        dist: String,
        pincode: String,
        state: String,
        email: String
    ): LiveData<ResponseBody> {
        // This field is shared with callExecuteFactoryAddrUpdate, so if both updates run together,
        // only the latest LiveData is left in the field.
        authUpdateAddData = MutableLiveData()
        Coroutines.main {


            try {


                apiUpdateAddResponse = addressRepository.callRegisterAddrUpdate(
                    auth, accept, building,
                    area, street, taluka, dist, pincode, state, email
                )

                authUpdateAddData!!.value = apiUpdateAddResponse

            } catch (e: ApiExceptions) {
                authUpdateAddData!!.value = null

                TastyToast.makeText(
                    context,
                    e.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                authUpdateAddData!!.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(
                    context,
                    "Please login first.",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: NoInternetException) {
                authUpdateAddData!!.value = null
                context.toast("Check your internet connection...")


            }

        }
        return authUpdateAddData!!
    }

    /////  Factory Address API  ///////////

    fun callExecuteGetFactoryAddress(
        context: Context,
        auth: String,
        accept: String
    ): LiveData<RegisterAddressResponse> {
        // This reuses the registered-address fields, so this call and callGetRegisterAddressAPI
        // cannot be told apart through authData alone. Observe the LiveData each call returns
        // instead.
        authData = MutableLiveData()
        Coroutines.main {


            try {


                // Same auth and accept handling as the registered-address fetch; only the
                // repository method differs.
                apiResponse = addressRepository.callExecuteGetFactoryAddress(auth, accept)

                authData!!.value = apiResponse

            } catch (e: ApiExceptions) {
                authData!!.value = null

                TastyToast.makeText(
                    context,
                    e.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                authData!!.value = null
                SessionManager.clearAppSession(context)
                TastyToast.makeText(
                    context,
                    "Please login first.",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: NoInternetException) {
                authData!!.value = null
                context.toast("Check your internet connection...")


            }

        }
        return authData!!
    }

    ///////////  Factory Address update  /////////
        fun callExecuteFactoryAddrUpdate(
        context: Context,
        auth: String,
        accept: String,
        building: String,
        area: String,
        street: String,
        taluka: String,
        dist: String,
        pincode: String,
        state: String,
            email: String
        ): LiveData<ResponseBody> {
        // Writes the same fields as callRegisterAddrUpdateAPI, and handles errors the same way
        // case for case, including clearing the session on an unauthorized reply.
        authUpdateAddData = MutableLiveData()
        Coroutines.main {


            try {


                // Argument order must match the repository's parameter order. All address fields
                // are plain Strings, so swapping two of them would still compile.
                apiUpdateAddResponse = addressRepository.callExecuteFactoryAddrUpdate(auth, accept, building,
                    area, street, taluka, dist, pincode, state,email)

                authUpdateAddData!!.value = apiUpdateAddResponse

            } catch (e: ApiExceptions) {
                authUpdateAddData!!.value = null

                TastyToast.makeText(
                    context,
                    e.message,
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: ApiUnauthorizedExceptions) {
                authUpdateAddData!!.value = null
                SessionManager.clearAppSession(context)

                TastyToast.makeText(
                    context,
                    "Please login first.",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR
                )
            } catch (e: NoInternetException) {
                authUpdateAddData!!.value = null
                context.toast("Check your internet connection...")


            }

        }
        return authUpdateAddData!!
    }


    val userDAta : Deferred<Unit> by lazyDeferred {


    }

}
