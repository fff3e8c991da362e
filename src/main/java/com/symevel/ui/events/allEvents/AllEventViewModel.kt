/*
 * A ViewModel that loads the event list, one event's details and two "event present" results from
 * an EventRepository. Each call method stores a fresh MutableLiveData in its field, then runs the
 * repository call inside Coroutines.main and returns that holder, so callers read the result by
 * observing it. On success the response is kept in the matching api*Response field and set as the
 * value. On ApiExceptions the value is set to null and an error toast is shown. On
 * NoInternetException an internet alert is shown. Both present methods share authComanData and
 * apiComanResponse.
 */
package com.symevel.ui.events.allEvents

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.EventRepository
import com.symevel.data.responce.AllEventListResponse
import com.symevel.data.responce.CommanDataResponse
import com.symevel.data.responce.DetailsEventResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.UtilsJava
import com.symevel.utils.customToast.TastyToast

import kotlinx.coroutines.Deferred

class AllEventViewModel(private val userRepository: EventRepository) : ViewModel() {

    var apiEventListResponse: AllEventListResponse? = null
    var authEventListData: MutableLiveData<AllEventListResponse>? = null

    var apiEventDtlResponse: DetailsEventResponse? = null
    var authEventDtlData: MutableLiveData<DetailsEventResponse>? = null

    var apiComanResponse: CommanDataResponse? = null
    var authComanData: MutableLiveData<CommanDataResponse>? = null

    val userDAta: Deferred<Unit> by lazyDeferred {

    }

    fun callAllEventAPIExecute(context: Context): LiveData<AllEventListResponse> {
        // A new holder on each call means observers of an earlier call's LiveData never see later
        // results.
        authEventListData = MutableLiveData()
        Coroutines.main {
            try {
                apiEventListResponse = userRepository.callAllEventAPI()
                // The field is read when the value is set, so if this method was called again in
                // the meantime, the result lands in the newer holder.
                authEventListData!!.value = apiEventListResponse
            } catch (exceptions: ApiExceptions) {
                // Null is the failure signal here, so observers must handle a null value.
                authEventListData!!.value = null
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                // Offline, observers get null too.
                authEventListData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authEventListData!!
    }
    fun callEventDtlAPIExecute(context: Context,event_id:Int): LiveData<DetailsEventResponse> {
        // This is replaced on every call, just like the list holder, so only the LiveData returned
        // by the latest call gets later values.
        authEventDtlData = MutableLiveData()
        Coroutines.main {
            try {
                apiEventDtlResponse = userRepository.callEventDetailsAPI(event_id)
                authEventDtlData!!.value = apiEventDtlResponse
            } catch (exceptions: ApiExceptions) {
                authEventDtlData!!.value = null
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authEventDtlData!!.value = null
                UtilsJava.showInternetAlert(context)
            }
        }
        return authEventDtlData!!
    }

    fun callExecuteAddEventPresent(context: Context,token:String,accepted:String,event_id:Int): LiveData<CommanDataResponse> {
        authComanData = MutableLiveData()
        Coroutines.main {
            try {
                apiComanResponse = userRepository.callExecuteAddEventPresent(token,accepted,event_id)
                authComanData!!.value = apiComanResponse
            } catch (exceptions: ApiExceptions) {
                authComanData!!.value = null
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                // Unlike the list and details calls, being offline sets no value here, so
                // observers of this call are not notified.
                UtilsJava.showInternetAlert(context)
            }
        }
        return authComanData!!
    }
    fun callExecuteGetEventPresent(context: Context,token:String,accepted:String,event_id:Int): LiveData<CommanDataResponse> {
        // This overwrites the same field used by callExecuteAddEventPresent, so whichever present
        // call runs last owns authComanData.
        authComanData = MutableLiveData()
        Coroutines.main {
            try {
                apiComanResponse = userRepository.callExecuteGetEventPresent(token,accepted,event_id)
                authComanData!!.value = apiComanResponse
            } catch (exceptions: ApiExceptions) {
                authComanData!!.value = null
                TastyToast.makeText(context, exceptions.message, TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                UtilsJava.showInternetAlert(context)
            }
        }
        return authComanData!!
    }
}
