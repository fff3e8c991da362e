/*
 * Fetches B2B marketplace data: companies, products by company, product details, machinery details
 * and machinery lists. Each suspend method passes a lambda that calls one MyApi endpoint to the
 * inherited apiRequest and returns its result as that endpoint's response type, so callers must
 * run them from a coroutine. The methods share no state beyond the injected api and can be called
 * in any order.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.B2BComapnyResponse
import com.symevel.data.responce.B2BMachinoryDtlResp
import com.symevel.data.responce.B2BProdCompIdResponce
import com.symevel.data.responce.B2BProductListResponse
import com.symevel.data.responce.B2BProductResponse
import com.symevel.data.responce.MachineryListResponse
import com.symevel.network.MyApi

class B2BMarketPlaceRepository(private val api: MyApi) : SafeAPIRequest() {
    suspend fun callB2BCompanyListAPI() : B2BComapnyResponse {
        return apiRequest { api.callExecuteB2BCompany() }
    }

    suspend fun callB2BProCompListAPI(company_id :Int) : B2BProdCompIdResponce {
        return apiRequest { api.callExecuteProCompID(company_id) }
    }

    suspend fun callB2BProductListAPI(productID :Int) : B2BProductResponse {
        return apiRequest { api.callExecuteB2BProductData(productID) }
    }
    suspend fun callB2BMachineryDtlAPI(company_id :Int) : B2BMachinoryDtlResp {
        return apiRequest { api.callExecuteMachineryDtl(company_id) }
    }
    /**
     * Only this method takes the token and acceptAuth strings, and it passes them through
     * unchanged to the machinery endpoint.
     */
    suspend fun callGetMachineryAPI(
        token: String,
        acceptAuth: String
    ): MachineryListResponse {
        return apiRequest { api.callExecuteGetMachinery(token,acceptAuth) }
    }


    suspend fun callB2BproductListAPIExecute(pageId :Int) : B2BProductListResponse {
        return apiRequest { api.callExecuteGetB2BProductList() }

    }

}
