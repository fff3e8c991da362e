/*
 * Fetches event data through MyApi: the full event list, one event by id, and the present record
 * for an event, which can be read or added. Each method hands one API call to the inherited
 * apiRequest and returns its result.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.AllEventListResponse
import com.symevel.data.responce.CommanDataResponse
import com.symevel.data.responce.DetailsEventResponse
import com.symevel.network.MyApi

class EventRepository(private val api: MyApi) : SafeAPIRequest() {

    suspend fun callAllEventAPI(): AllEventListResponse {
        return apiRequest {
            api.callExecuteEventListData()
        }
    }

    suspend fun callEventDetailsAPI(event_id: Int): DetailsEventResponse {
        return apiRequest {
            api.callExecuteEventByIdData(event_id)
        }
    }

    /**
     * Unlike the list and details calls, the present calls also send the token and accept value
     * with event_id; the read and add variants take identical arguments.
     */
    suspend fun callExecuteGetEventPresent(
        token: String,
        accepted: String,
        event_id: Int
    ): CommanDataResponse {
        return apiRequest {
            api.callExecuteGetEventPresent(token, accepted, event_id)
        }
    }

    suspend fun callExecuteAddEventPresent(
        token: String,
        accepted: String,
        event_id: Int
    ): CommanDataResponse {
        return apiRequest {
            api.callExecuteAddEventPresent(token, accepted, event_id)
        }
    }

}
