/*
 * Reads and updates two addresses, registered and factory, through MyApi, with each call wrapped
 * in apiRequest from SafeAPIRequest. Both getters return a parsed RegisterAddressResponse, while
 * both updates return an unparsed ResponseBody.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.RegisterAddressResponse
import com.symevel.network.MyApi
import okhttp3.ResponseBody

class AddressRepository(
    private val api: MyApi
) : SafeAPIRequest(){
    suspend fun callGetRegisterAddress(
        auth: String,
        accept: String
    ) : RegisterAddressResponse {
        return apiRequest { api.callExecuteGetRegisterAddress(auth, accept) }
    }

    /**
     * All fields are Strings passed positionally, so swapping two of them here still compiles but
     * sends each value under the other's parameter.
     */
    suspend fun callRegisterAddrUpdate(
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
    ) : ResponseBody {
        return apiRequest { api.callExecuteRegisterAddrUpdate(auth, accept, building, area,  street, taluka, dist, pincode, state, email) }
    }

    suspend fun callExecuteGetFactoryAddress(
        auth: String,
        accept: String
    ) : RegisterAddressResponse {
        return apiRequest { api.callExecuteGetFactoryAddress(auth, accept) }
    }

    /**
     * Mirrors callRegisterAddrUpdate with the same argument order, but calls the factory address
     * update endpoint instead.
     */
    suspend fun callExecuteFactoryAddrUpdate(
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
    ) : ResponseBody {
        return apiRequest { api.callExecuteFactoryAddrUpdate(auth, accept, building, area,  street, taluka, dist, pincode, state, email) }
    }

}
