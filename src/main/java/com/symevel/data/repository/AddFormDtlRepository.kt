/*
 * Forwards two form submissions to MyApi, each wrapped in the apiRequest block inherited from
 * SafeAPIRequest. Both methods take the same auth and accept values, a registered address, a
 * factory address marked by the fac_ prefix, and an owner JSONArray, then add arrays specific to
 * each form. Every argument is passed on positionally in the order received, so the parameter
 * order here must match the MyApi method signatures. The injected api is the only state kept, and
 * both methods suspend, so they must be called from a coroutine.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.network.MyApi
import okhttp3.ResponseBody
import org.json.JSONArray

class AddFormDtlRepository(
    private val api: MyApi
) : SafeAPIRequest(){
    /**
     * Submits the form via callExecuteRowMaterialFormAdd, with row_matr_dtl after ownerDtl. The
     * result comes back as an unparsed ResponseBody, leaving any parsing to the caller.
     */
    suspend fun callAddMaterialForms(
        auth: String,
        accept: String,
        building: String,
        area: String,
        street: String,
        taluka: String,
        dist: String,
        pincode: String,
        state: String,
        email: String,
        fac_building: String,
        fac_area: String,
        fac_street: String,
        fac_taluka: String,
        fac_dist: String,
        fac_pincode: String,
        fac_state: String,
        fac_email: String,
        ownerDtl : JSONArray,
        row_matr_dtl: JSONArray
    ): ResponseBody {

        return apiRequest {
            api.callExecuteRowMaterialFormAdd(
                auth,
                accept,
                building,
                area,
                street,
                taluka,
                dist,
                pincode,
                state,
                email,
                fac_building,
                fac_area,
                fac_street,
                fac_taluka,
                fac_dist,
                fac_pincode,
                fac_state,
                fac_email,
                ownerDtl,
                row_matr_dtl
            )
        }
    }

    /**
     * Takes the same address and owner arguments as callAddMaterialForms, but sends separate
     * seller and buyer arrays in place of the single row_matr_dtl array. They go to
     * callExecuteAddOldMachineryForms in that order, seller before buyer.
     */
    suspend fun callAddOldMachineryForms(
        auth: String,
        accept: String,
        building: String,
        area: String,
        street: String,
        taluka: String,
        dist: String,
        pincode: String,
        state: String,
        email: String,
        fac_building: String,
        fac_area: String,
        fac_street: String,
        fac_taluka: String,
        fac_dist: String,
        fac_pincode: String,
        fac_state: String,
        fac_email: String,
        ownerDtl : JSONArray,
        row_seller_dtl: JSONArray,
        row_buyer_dtl: JSONArray
    ): ResponseBody {

        return apiRequest {
            api.callExecuteAddOldMachineryForms(
                auth,
                accept,
                building,
                area,
                street,
                taluka,
                dist,
                pincode,
                state,
                email,
                fac_building,
                fac_area,
                fac_street,
                fac_taluka,
                fac_dist,
                fac_pincode,
                fac_state,
                fac_email,
                ownerDtl,
                row_seller_dtl,
                row_buyer_dtl,
            )
        }
    }



}
