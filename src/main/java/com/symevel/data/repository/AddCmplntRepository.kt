/*
 * Sends complaint submissions, complaint status actions and user and complaint lookups to MyApi.
 * Each method runs one endpoint inside the inherited apiRequest wrapper and returns a typed
 * response or a raw ResponseBody. The class holds no state besides the api reference, so callers
 * pass token and accept values on every call. Submissions and actions each have a variant with
 * multipart image parts and one without.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.ComplainDtlRes
import com.symevel.data.responce.ComplaintActResp
import com.symevel.data.responce.ComplaintLstResponse
import com.symevel.data.responce.UserDetailsResponse
import com.symevel.network.MyApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Every endpoint here goes through apiRequest; token and accept values are forwarded unchecked.
 */
class AddCmplntRepository(
    private val api: MyApi

) : SafeAPIRequest(){

    /**
     * categoryId, both dates, concern_departmnt, office_name, name and surveyImagesParts are
     * nullable here but forced with !!. Any null among them throws NullPointerException inside the
     * apiRequest block before the endpoint is called. message alone is typed non-null.
     */
    suspend fun callAddComplainetAPI(
        token: String,
        accepted: String,
        categoryId: String?,
        date_of_cmplnt: String?,
        cmplnt_date: String?,
        concern_departmnt: String?,
        office_name: String?,
        message: String,
        name: String?,
        surveyImagesParts : Array<MultipartBody.Part>?


    ) : ResponseBody {
        return apiRequest {
            api.callExecuteAddComplaintData(
                token,
                accepted,
                categoryId!!,
                date_of_cmplnt!!,
                cmplnt_date!!,
                concern_departmnt!!,
                office_name!!,
                message,
                name!!,
                surveyImagesParts!!
            )
        }
    }

    /**
     * Uses the same field order and !! checks as callAddComplainetAPI, minus the image parts, so a
     * complaint without attachments still needs every text field non-null.
     */
    suspend fun callAddComplaintWithOutImgData(
        token: String,
        accepted: String,
        categoryId: String?,
        date_of_cmplnt: String?,
        cmplnt_date: String?,
        concern_departmnt: String?,
        office_name: String?,
        message: String,
        name: String?

    ) : ResponseBody {
        return apiRequest {
            api.callAddComplaintWithOutImgData(
                    token,
                accepted,
                categoryId!!,
                date_of_cmplnt!!,
                cmplnt_date!!,
                concern_departmnt!!,
                office_name!!,
                message,
                name!!
            )
        }
    }


    /**
     * Only token and accept are sent; no paging or filter arguments are passed.
     */
    suspend fun callGetComplaintListAPI(token: String, accepted: String) : ComplaintLstResponse {
        return apiRequest {
            api.callExecuteComplainedData(
                token,
                accepted
            )
        }
    }

    suspend fun callGetUserDetails(token: String, acceptAuth: String) : UserDetailsResponse {
        return apiRequest {
            api.callExecuteUserMeData(token, acceptAuth)
        }
    }

    /**
     * complaint_id is handed to callExecuteComplntByID unchanged, with no range check made here.
     */
    suspend fun callComplntDetail(token: String, acceptAuth: String,complaint_id:Int) : ComplainDtlRes {
        return apiRequest {
            api.callExecuteComplntByID(token, acceptAuth,complaint_id)
        }
    }


    /**
     * status_id and message are forwarded as given.
     */
    suspend fun callCmpltActionDtl(token: String, acceptAuth: String,complaint_id:Int,status_id: Int,message: String) : ComplaintActResp {
        return apiRequest {
            api.callExecuteCmpltAct(token, acceptAuth,complaint_id, status_id,message)
        }
    }

    /**
     * Unlike callAddComplainetAPI, surveyImagesParts is passed on without !!, so a null array
     * reaches callExecuteCmpltActImg as null instead of failing here.
     */
    suspend fun callCmpltActionDtlWtImg(
        token: String,
        acceptAuth: String,
        complaint_id: Int,
        status_id: Int,
        message: String,
        surveyImagesParts: Array<MultipartBody.Part>?
    ) : ComplaintActResp {
        return apiRequest {
            api.callExecuteCmpltActImg(token, acceptAuth,complaint_id, status_id,message,surveyImagesParts)
        }
    }

}
