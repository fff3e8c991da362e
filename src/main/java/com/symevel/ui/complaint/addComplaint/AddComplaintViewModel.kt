/*
 * Sends complaint-related requests through AddCmplntRepository and hands each result back as
 * LiveData. Each method creates a MutableLiveData and stores it in that request kind's field. It
 * then starts the repository call inside Coroutines.main and returns the LiveData for the caller
 * to observe. The three repository exception types decide what the observer receives and which
 * toast, dialog or session reset follows. Requests of the same kind share one pair of fields, so a
 * newer call replaces the LiveData and response an older call stored there.
 */
package com.symevel.ui.complaint.addComplaint

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.mvvm_demo.utils.Coroutines
import com.example.mvvm_demo.utils.lazyDeferred
import com.symevel.data.repository.AddCmplntRepository
import com.symevel.data.responce.ComplainDtlRes
import com.symevel.data.responce.ComplaintActResp
import com.symevel.data.responce.ComplaintLstResponse
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.utils.ApiExceptions
import com.symevel.utils.ApiUnauthorizedExceptions
import com.symevel.utils.NoInternetException
import com.symevel.utils.SessionManager.SessionManager
import com.symevel.utils.UtilsJava
import com.symevel.utils.toast
import com.symevel.utils.customToast.TastyToast

import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Each request method returns a LiveData that gets the response, null on an API error or when
 * offline, and no value at all on unauthorized failures. Failures are reported through toasts or
 * dialogs using the passed context.
 */
class AddComplaintViewModel(
    private val userRepository: AddCmplntRepository
) : ViewModel() {

    /**
     * Each pair of fields holds the latest response and the latest LiveData of one request kind:
     * this pair serves both add methods, then come user details, the complaint list, complaint
     * details, and a pair shared by both action methods.
     */
    var apiResponse : ResponseBody? = null
    var authData : MutableLiveData<ResponseBody>? = null

    var apiUserDataResponse : UserDetailsResponse? = null
    var authUserData : MutableLiveData<UserDetailsResponse>? = null

    var apiComplaintResponse : ComplaintLstResponse? = null
    var authComplaintData : MutableLiveData<ComplaintLstResponse>? = null

    var apiGetComplDetails : ComplainDtlRes? = null
    var authGetComplDetails : MutableLiveData<ComplainDtlRes>? = null

    var apiActionRply: ComplaintActResp? = null
    var authActionRply : MutableLiveData<ComplaintActResp>? = null


    val userDAta by lazyDeferred {

    }


    /**
     * Sends a new complaint with image parts. surveyImagesParts must not be null: the !! at the
     * repository call throws NullPointerException inside the coroutine, and none of the three
     * catch blocks handle it.
     */
    fun callAddComplaintApi(
        context: Context,
        token: String,
        accepted: String,
        categoryId: String,
        date_of_cmplnt: String,
        cmplnt_date: String,
        concern_departmnt: String,
        office_name: String,
        message: String,
        name: String,
        surveyImagesParts: Array<MultipartBody.Part>?
    ) : LiveData<ResponseBody> {
        // Each call makes a fresh MutableLiveData and the coroutine answers on that one, so an
        // earlier call's result still reaches the LiveData that call returned.
        val data = MutableLiveData<ResponseBody>()
        authData = data
        // LiveData allows its value to be set only on the main thread, so every value write in
        // these blocks depends on the block running there.
        Coroutines.main {
            try {
                apiResponse = userRepository.callAddComplainetAPI(token, accepted, categoryId, date_of_cmplnt, cmplnt_date, concern_departmnt, office_name, message, name, surveyImagesParts!!)
                data.value = apiResponse
            } catch (e: ApiExceptions) {
                // Posting null here means observers must treat a null value as a failed request;
                // the toast then shows the exception's own message.
                data.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                // The session is cleared before the login prompt appears, and the LiveData is left
                // without a value.
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                data.value = null
                toast(context,  "Check your internet connection...")
            }
        }
        return data
    }

    /**
     * Follows the same flow and failure handling as callAddComplaintApi but sends no image parts,
     * so it has no non-null array precondition.
     */
    fun callAddComplaintWhOtImgData(
        context: Context,
        token: String,
        accepted: String,
        categoryId: String,
        date_of_cmplnt: String,
        cmplnt_date: String,
        concern_departmnt: String,
        office_name: String,
        message: String,
        name: String
    ) : LiveData<ResponseBody> {
        val data = MutableLiveData<ResponseBody>()
        authData = data
        Coroutines.main {
            try {
                // This shares apiResponse and authData with callAddComplaintApi, so those fields
                // hold whichever add request of either kind ran last; the result itself goes to
                // this call's own LiveData.
                apiResponse = userRepository.callAddComplaintWithOutImgData(token, accepted, categoryId, date_of_cmplnt, cmplnt_date, concern_departmnt, office_name, message, name)
                data.value = apiResponse
            } catch (e: ApiExceptions) {
                data.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                data.value = null
                toast(context, "Check your internet connection...")
            }
        }
        return data
    }


    /**
     * Fetches the complaint list. Unlike the add methods, the coroutine writes through the
     * authComplaintData field rather than a local. The result therefore lands on whichever
     * LiveData the field holds when the repository call returns, which is the newest one if this
     * method was called again in between.
     */
    fun callGetComplaintList(context: Context, token: String, accepted: String) : LiveData<ComplaintLstResponse> {
        authComplaintData = MutableLiveData()
        Coroutines.main {
            try {
                apiComplaintResponse = userRepository.callGetComplaintListAPI(token, accepted)
                authComplaintData!!.value = apiComplaintResponse
            } catch (e: ApiExceptions) {
                authComplaintData!!.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authComplaintData!!.value = null
                toast(context, "Check your internet connection...")
            }
        }
        // The returned LiveData starts empty and gets a value only when the coroutine sets one.
        return authComplaintData!!
    }

    /**
     * Fetches user details with the same field-based writes as callGetComplaintList.
     */
    fun callUserDetailsAPIExecute(context: Context, token: String, accepted: String) : LiveData<UserDetailsResponse> {
        authUserData = MutableLiveData()
        Coroutines.main {
            try {
                apiUserDataResponse = userRepository.callGetUserDetails(token, accepted)
                authUserData!!.value = apiUserDataResponse
            } catch (e: ApiExceptions) {
                authUserData!!.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authUserData!!.value = null
                // Only this method reports a missing connection through
                // UtilsJava.showInternetAlert rather than a short toast.
                UtilsJava.showInternetAlert(context)
            }
        }
        return authUserData!!
    }

    /**
     * Fetches one complaint's details by complaint_id.
     */
    fun callComplntDetail(context: Context, token: String, acceptAuth: String, complaint_id : Int) : LiveData<ComplainDtlRes> {
        authGetComplDetails = MutableLiveData()
        Coroutines.main {
            try {
                apiGetComplDetails = userRepository.callComplntDetail(token, acceptAuth, complaint_id)
                authGetComplDetails!!.value = apiGetComplDetails
            } catch (e: ApiExceptions) {
                authGetComplDetails!!.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                // Here an unauthorized failure posts null like the other errors and leaves the
                // session in place. Every other method in this class clears the session and posts
                // nothing.
                authGetComplDetails!!.value = null
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authGetComplDetails!!.value = null
                toast(context,  "Check your internet connection...")
            }
        }
        return authGetComplDetails!!
    }

    /**
     * Posts a status action with image parts. surveyImagesParts is passed to the repository as
     * given, so a null array reaches callCmpltActionDtlWtImg unchanged.
     */
    fun callCmpltActionDtlWtImg(context: Context, token: String, acceptAuth: String, complaint_id: Int, status_id: Int,
                                message: String, surveyImagesParts: Array<MultipartBody.Part>?) : LiveData<ComplaintActResp> {
        // This method shares authActionRply and apiActionRply with callCmpltActionDtl. Both
        // coroutines write through the field, so an action result goes to the LiveData of
        // whichever action call was made last.
        authActionRply = MutableLiveData()
        Coroutines.main {
            try {
                apiActionRply = userRepository.callCmpltActionDtlWtImg(token, acceptAuth, complaint_id, status_id, message, surveyImagesParts)
                authActionRply!!.value = apiActionRply
            } catch (e: ApiExceptions) {
                authActionRply!!.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authActionRply!!.value = null
                toast(context,  "Check your internet connection...")
            }
        }
        return authActionRply!!
    }

    /**
     * Text-only variant of the action request. It has the same result and failure handling as
     * callCmpltActionDtlWtImg and writes into the same shared fields.
     */
    fun callCmpltActionDtl(context: Context, token: String, acceptAuth: String, complaint_id: Int, status_id: Int, message: String) : LiveData<ComplaintActResp> {
        authActionRply = MutableLiveData()
        Coroutines.main {
            try {
                apiActionRply = userRepository.callCmpltActionDtl(token, acceptAuth, complaint_id, status_id, message)
                authActionRply!!.value = apiActionRply
            } catch (e: ApiExceptions) {
                authActionRply!!.value = null
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: ApiUnauthorizedExceptions) {
                SessionManager.clearAppSession(context)
                TastyToast.makeText(context, "Please login first.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
            } catch (e: NoInternetException) {
                authActionRply!!.value = null
                toast(context, "Check your internet connection...")
            }
        }
        // With no value posted on an unauthorized failure, an observer of this LiveData gets no
        // callback for that case.
        return authActionRply!!
    }


}
