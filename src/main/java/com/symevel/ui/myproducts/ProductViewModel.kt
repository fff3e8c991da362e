/*
 * Exposes product-material operations to the UI. Add, edit and delete send their request through
 * ProductRepository and publish the returned ResponseBody, while the list call publishes a
 * ProductListResponse. Each method makes a fresh MutableLiveData, stores it in a field, starts the
 * work through Coroutines.main and returns that LiveData at once so the caller can observe it. All
 * four methods handle the same three failures the same way: API errors post null and toast the
 * message, unauthorized errors clear the session, and no-internet errors show an alert.
 */
package com.symevel.ui.myproducts

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.ProductRepository
import com.symevel.data.responce.ProductListResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.ResponseBody

class ProductViewModel(
    private val userRepository: ProductRepository
) : ViewModel() {

    /**
     * Add, edit and delete share authData and apiResponse. Each call replaces authData, so the
     * field holds only the LiveData of the latest call. apiResponse keeps the last successful
     * body, because the failure branches never reset it.
     */
    var authData: MutableLiveData<ResponseBody>? = null
    var apiResponse: ResponseBody? = null

    /**
     * This is the list counterpart of the pair above, and only callGetMaterialExecute writes to
     * it.
     */
    var authProdLstData: MutableLiveData<ProductListResponse>? = null
    var apiProdLstResponse: ProductListResponse? = null

    fun callAddMaterialAPIExecute(
        context: Context, token: String, acceptAuth: String,
        m_name: String, m_hsn: String, m_year: String, m_raw_mtrnm: String, file1: MultipartBody.Part
    ): LiveData<ResponseBody> {

        authData = MutableLiveData()
        val liveData = authData!!

        Coroutines.main {
            try {
                apiResponse = userRepository.callAddMaterialAPI(token, acceptAuth, m_name, m_hsn, m_year, m_raw_mtrnm, file1)
                // The result goes to the LiveData this call returned, even if another add, edit
                // or delete has replaced authData meanwhile.
                liveData.value = apiResponse

            } catch (e: ApiExceptions) {
                // Posting null is how observers learn that the request failed, so they must
                // null-check the value. The two branches below post nothing, which leaves the
                // LiveData with no value at all.
                liveData.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                // A rejected token wipes the stored session before the login prompt is shown.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    /**
     * Works like the add call, with prod_id added to pick the material being changed.
     */
    fun callEditMaterialExecute(
        context: Context, token: String, acceptAuth: String,
        prod_id: Int, m_name: String, m_hsn: String, m_year: String, m_raw_mtrnm: String, file1: MultipartBody.Part
    ): LiveData<ResponseBody> {

        authData = MutableLiveData()
        val liveData = authData!!

        Coroutines.main {
            try {
                apiResponse = userRepository.callEditMaterialAPI(token, acceptAuth, prod_id, m_name, m_hsn, m_year, m_raw_mtrnm, file1)
                liveData.value = apiResponse

            } catch (e: ApiExceptions) {
                liveData.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    /**
     * Sends only the product_id. The result arrives on the same ResponseBody channel that add and
     * edit use.
     */
    fun callMaterialDltAPIExecute(
        context: Context, token: String, acceptAuth: String, product_id: Int
    ): LiveData<ResponseBody> {

        authData = MutableLiveData()
        val liveData = authData!!

        Coroutines.main {
            try {
                apiResponse = userRepository.callMaterialDltAPI(token, acceptAuth, product_id)
                liveData.value = apiResponse

            } catch (e: ApiExceptions) {
                liveData.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }
        return authData!!
    }

    fun callGetMaterialExecute (
        context: Context, token: String, acceptAuth: String
    ): LiveData<ProductListResponse> {

        // Uses its own field pair, so refreshing the list does not replace the LiveData held for
        // an add, edit or delete.
        authProdLstData = MutableLiveData()
        val liveData = authProdLstData!!

        Coroutines.main {
            try {
                apiProdLstResponse = userRepository.callGetMaterialAPI(token, acceptAuth)
                liveData.value = apiProdLstResponse

            } catch (e: ApiExceptions) {
                // Here null means the list could not be loaded. It does not mean the list is
                // empty.
                liveData.value = null
                TastyToast.makeText(context, e.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }

        return authProdLstData!!

    }


    /**
     * The block is empty and makes no repository call, so its result is Unit.
     */
    val userDAta: Deferred<Unit> by lazyDeferred {
    }
}
