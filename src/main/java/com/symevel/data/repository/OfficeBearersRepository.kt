package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.AllOfficeBearerListResponse
import com.symevel.network.MyApi

class OfficeBearersRepository(private val api : MyApi) : SafeAPIRequest() {

    /**
     * Loads the office-bearer list from MyApi through the inherited apiRequest, and unlike the
     * sibling repositories it takes no token or header arguments.
     */
    suspend fun callOfficeBearersExecuted() : AllOfficeBearerListResponse
    {
        return apiRequest { api.callExecuteOfficeBearerListData() }

    }
}
