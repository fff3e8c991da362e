/*
 * Fetches the about-FIA content and the secretary list from MyApi, each call running its endpoint
 * inside the apiRequest wrapper inherited from SafeAPIRequest.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.AboutFiaResponse
import com.symevel.data.responce.SecretaryResponse
import com.symevel.network.MyApi

class AboutFiaRepository(
    private val api: MyApi

) : SafeAPIRequest(){

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun callAboutFiaAPI() : AboutFiaResponse {
        return apiRequest {
            api.callExecuteAboutFIA()
        }
    }

    suspend fun callSecretaryList() : SecretaryResponse {
        return apiRequest {
            api.callExecuteSecretaryList()
        }
    }
}
