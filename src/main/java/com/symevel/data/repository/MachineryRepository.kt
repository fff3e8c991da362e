/*
 * Wraps the machinery endpoints of MyApi: add, edit, list and delete. Each suspend method passes
 * its arguments unchanged to one MyApi call inside the inherited apiRequest block and returns that
 * block's result. Add, edit and delete return a raw ResponseBody, while the list call returns a
 * typed MachineryListResponse. Every call takes token and acceptAuth as its first two arguments.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.MachineryListResponse
import com.symevel.network.MyApi
import okhttp3.ResponseBody

class MachineryRepository(
    private val api: MyApi
) : SafeAPIRequest() {
    suspend fun callAddMachineryAPI(
        token: String,
        acceptAuth: String,
        m_name: String,
        m_make: String,
        m_capacity: String,
        m_type: Int
    ): ResponseBody {
        return apiRequest {
            api.callExecuteAddMachinery(
                token,
                acceptAuth,
                m_name,
                m_make,
                m_capacity,
                m_type,
            )
        }
    }

    /**
     * Takes the same fields as the add call, plus mach_id to pick the machine to change; mach_id
     * goes third, between acceptAuth and m_name.
     */
    suspend fun callEditMachineryAPI(
        token: String,
        acceptAuth: String,
        mach_id: Int,
        m_name: String,
        m_make: String,
        m_capacity: String,
        m_type: Int
    ): ResponseBody {
        return apiRequest {
            api.callExecuteEditMachinery(
                token,
                acceptAuth,
                mach_id,
                m_name,
                m_make,
                m_capacity,
                m_type,
            )
        }
    }

    suspend fun callGetMachineryAPI(
        token: String,
        acceptAuth: String
    ): MachineryListResponse {
        return apiRequest {
            api.callExecuteGetMachinery(
                token,
                acceptAuth,
            )
        }
    }

    /**
     * Deletes one machine by machn_id and hands the raw ResponseBody back to the caller.
     */
    suspend fun callMachineryDltAPI(
        token: String,
        acceptAuth: String,
        machn_id: Int
    ): ResponseBody {
        return apiRequest {
            api.callExecuteMachineryDlt(
                token,
                acceptAuth,
                machn_id,
            )
        }
    }
}
