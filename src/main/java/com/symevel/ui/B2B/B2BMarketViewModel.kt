/*
 * Exposes six B2B marketplace lookups to the UI, each as LiveData. Every call method creates a
 * fresh MutableLiveData and stores it in its field. It then runs the repository request inside a
 * Coroutines.main block and returns the LiveData at once. A successful response is stored in the
 * matching api field and set on the LiveData. ApiExceptions set null and show a toast, while
 * NoInternetException shows an alert and sets nothing.
 */
package com.symevel.ui.B2B

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.symevel.data.repository.B2BMarketPlaceRepository
import com.symevel.data.responce.B2BComapnyResponse
import com.symevel.data.responce.B2BMachinoryDtlResp
import com.symevel.data.responce.B2BProdCompIdResponce
import com.symevel.data.responce.B2BProductListResponse
import com.symevel.data.responce.B2BProductResponse
import com.symevel.data.responce.MachineryListResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

class B2BMarketViewModel(private val userRepository: B2BMarketPlaceRepository) : ViewModel() {

    /**
     * Fields come in pairs per request: the api field keeps the last response the repository
     * returned, and the auth field keeps the LiveData created by the latest call. All are public
     * vars, so other code can read or replace them.
     */
    var apiB2BCmpnyResponse: B2BComapnyResponse? = null
    var authB2BCmpnyListData: MutableLiveData<B2BComapnyResponse>? =null
    var apiProdCompListResponse: B2BProdCompIdResponce? = null
    var authProdCompListData: MutableLiveData<B2BProdCompIdResponce>? =null
    var apiProductListResponse : B2BProductResponse? = null
    var authProductListData : MutableLiveData<B2BProductResponse>? = null
    var apiMachinoryDetalisResponse : B2BMachinoryDtlResp? = null
    var authMachinoryDetalis : MutableLiveData<B2BMachinoryDtlResp>? = null
    var apiProdLstResponse: MachineryListResponse? = null
    var authProdLstData: MutableLiveData<MachineryListResponse>? =null
    var apiB2BProdLstResponse: B2BProductListResponse? = null
    var authB2BProdLstData: MutableLiveData<B2BProductListResponse>? =null


    fun callB2BCompanyAPIExecute(context: Context): LiveData<B2BComapnyResponse>{
        // Each call replaces this field with a new LiveData; the answer goes to the instance this
        // call returns.
        authB2BCmpnyListData = MutableLiveData()
        // A local copy is taken so the coroutine writes to this call's LiveData. If a second call
        // replaces the field before the first response arrives, the first answer still reaches the
        // first caller's observer.
        val liveData = authB2BCmpnyListData!!
        Coroutines.main {
          try {
              apiB2BCmpnyResponse = userRepository.callB2BCompanyListAPI()
              // setValue, unlike postValue, must run on the main thread, so this line depends on
              // the block running there.
              liveData.setValue(apiB2BCmpnyResponse)
            }
            catch (exceptions : ApiExceptions){
               // Observers receive null as the failure signal, so they must null-check before
               // reading the response.
               liveData.setValue(null)
               TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            }
            catch (e : NoInternetException ){
                 // Nothing is set here, so observers never get a value for this call. The api
                 // field keeps whatever an earlier successful call stored.
                 UtilsJava.showInternetAlert(context)
            }
        }
                // Returns before the request finishes; the value only arrives later through
                // observation.
                return  authB2BCmpnyListData!!
    }


    /**
     * company_id is passed to the repository unchanged; failures follow the same three outcomes as
     * the company list call.
     */
    fun callB2BProdCompIdAPIExecute(context: Context, company_id :Int): LiveData<B2BProdCompIdResponce>{
        authProdCompListData = MutableLiveData()
        val liveData = authProdCompListData!!
        Coroutines.main {
            try {
                apiProdCompListResponse = userRepository.callB2BProCompListAPI(company_id)
                liveData.setValue(apiProdCompListResponse)
            }
            catch (exceptions : ApiExceptions){
                liveData.setValue(null)
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            }
            catch (e : NoInternetException ){
                UtilsJava.showInternetAlert(context)
            }
        }
        return  authProdCompListData!!
    }


    /**
     * product_id goes to the repository as given; success fills apiProductListResponse and this
     * call's LiveData.
     */
    fun callB2BProductAPIExecute(context: Context, product_id :Int): LiveData<B2BProductResponse>{
        authProductListData = MutableLiveData()
        val liveData = authProductListData!!
        Coroutines.main {
            try {
                apiProductListResponse = userRepository.callB2BProductListAPI(product_id)
                liveData.setValue(apiProductListResponse)
            }
            catch (exceptions : ApiExceptions){
                liveData.setValue(null)
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            }
            catch (e : NoInternetException ){
                UtilsJava.showInternetAlert(context)
            }
        }
        return  authProductListData!!
    }


    /**
     * Stores the machinery detail for company_id; two calls in quick succession each keep their
     * own LiveData.
     */
    fun callB2BMachineryDtlAPIExecute(context: Context, company_id :Int): LiveData<B2BMachinoryDtlResp>{
        authMachinoryDetalis = MutableLiveData()
        val liveData = authMachinoryDetalis!!
        Coroutines.main {
            try {
                apiMachinoryDetalisResponse = userRepository.callB2BMachineryDtlAPI(company_id)
                liveData.setValue(apiMachinoryDetalisResponse)
            }
            catch (exceptions : ApiExceptions){
                liveData.setValue(null)
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            }
            catch (e : NoInternetException ){
                UtilsJava.showInternetAlert(context)
            }
        }
        return   authMachinoryDetalis!!
    }

    /**
     * Only this request takes credentials, both forwarded as given. It alone also handles
     * ApiUnauthorizedExceptions, by clearing the app session.
     */
    fun callGetMachineryExecute(context: Context, token :String,acceptAuth :String): LiveData<MachineryListResponse>{
        authProdLstData = MutableLiveData()
        val liveData = authProdLstData!!
        Coroutines.main {
            try {
                apiProdLstResponse = userRepository.callGetMachineryAPI(token,acceptAuth)
                    liveData.setValue(apiProdLstResponse)
            }
            catch (exceptions : ApiExceptions){
                liveData.setValue(null)
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            }
            catch (exceptions: ApiUnauthorizedExceptions){
                // No value is set after clearing the session, so observers of this LiveData get
                // nothing.
                SessionManager.clearAppSession(context)
            }   catch (e : NoInternetException ){
                UtilsJava.showInternetAlert(context)
            }
        }
        return   authProdLstData!!
    }

    /**
     * pageId is forwarded per request. Each page call makes a new LiveData, so a paging screen
     * must observe the one returned for every page it loads.
     */
    fun callB2BproductListAPIExecute(context: Context, pageId :Int): LiveData<B2BProductListResponse>{
        authB2BProdLstData = MutableLiveData()
        val liveData = authB2BProdLstData!!
        Coroutines.main {
            try {
                apiB2BProdLstResponse = userRepository.callB2BproductListAPIExecute(pageId)
                liveData.setValue(apiB2BProdLstResponse)
            }
            catch (exceptions : ApiExceptions){
                liveData.setValue(null)
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            }catch (e : NoInternetException ){
                UtilsJava.showInternetAlert(context)
            }
        }
        // Returned immediately, like the others; its value is set once the coroutine ends with
        // success or ApiExceptions.
        return   authB2BProdLstData!!
    }

}
