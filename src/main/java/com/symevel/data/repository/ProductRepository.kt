/*
 * Adds, edits, lists and deletes materials through MyApi, with each call wrapped by the inherited
 * apiRequest and declared suspend, so callers need a coroutine. Add and edit send a
 * MultipartBody.Part file along with the text fields. Add, edit and delete return the raw
 * ResponseBody, while listing returns a typed ProductListResponse.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.ProductListResponse
import com.symevel.network.MyApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class ProductRepository(private val api : MyApi) : SafeAPIRequest() {

    /**
     * All m_* fields and file1 are forwarded as given to callExecuteAddMaterial.
     */
    suspend fun callAddMaterialAPI(token : String,
                                acceptAuth : String,m_name : String,m_hsn : String,m_year : String,m_raw_mtrnm : String,file1 : MultipartBody.Part) : ResponseBody
    {
        return apiRequest { api.callExecuteAddMaterial(token, acceptAuth,m_name,m_hsn,m_year,m_raw_mtrnm,file1) }

    }

    /**
     * Takes the same fields as callAddMaterialAPI plus prod_id, which is placed right after
     * acceptAuth; file1 is non-null here too, so every edit sends a file part.
     */
    suspend fun callEditMaterialAPI(token : String,
                                 acceptAuth : String,prod_id : Int,m_name : String,m_hsn : String,m_year : String,m_raw_mtrnm : String,file1 : MultipartBody.Part) : ResponseBody
    {
        return apiRequest { api.callExecuteEditMaterial(token, acceptAuth,prod_id,m_name,m_hsn,m_year,m_raw_mtrnm,file1) }

    }

    suspend fun callGetMaterialAPI(token : String,
                                acceptAuth : String) : ProductListResponse
    {
        return apiRequest { api.callExecuteGetMaterial(token, acceptAuth) }

    }

    suspend fun callMaterialDltAPI(token : String,
                                acceptAuth : String,product_id : Int) : ResponseBody
    {
        return apiRequest { api.callExecuteMaterialDlt(token, acceptAuth,product_id) }

    }
}
