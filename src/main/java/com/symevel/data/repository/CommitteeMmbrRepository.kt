/*
 * Loads committee data through MyApi: one suspend call fetches the committee list, and another
 * fetches the members of the committee chosen by id.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.CommitteeListResponse
import com.symevel.data.responce.CommitteeMbrResponse
import com.symevel.network.MyApi

class CommitteeMmbrRepository (private val api: MyApi) : SafeAPIRequest(){
    suspend fun callCommitteeLstAPI() : CommitteeListResponse {
        return apiRequest { api.callExecuteCommitteeLstData()
        }

    }

    /**
     * The committee_id is passed straight to the endpoint, and the call is routed through the
     * inherited apiRequest like the list call.
     */
    suspend fun callExecuteCommitteeMmbrLstData(committee_id :Int) : CommitteeMbrResponse {
        return apiRequest { api.callExecuteCommitteeMmbrLstData(committee_id)
        }

    }


}
