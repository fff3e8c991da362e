/*
 * Reads news from MyApi, either the whole list as an AllNewsListResponce or one item's details as
 * a DetailsNewsResponse. Each call runs inside the inherited apiRequest wrapper.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.AllNewsListResponce
import com.symevel.data.responce.DetailsNewsResponse
import com.symevel.network.MyApi

class NewsRepository(
    private val api: MyApi
) : SafeAPIRequest() {
    suspend fun callAllNewsAPI(): AllNewsListResponce {
        return apiRequest {
            api.callExecuteNewsListData()
        }
    }

    /**
     * newsId goes unchanged to callExecuteNewsByIdData.
     */
    suspend fun callNewsDetailsAPI(newsId: Int): DetailsNewsResponse {
        return apiRequest {
            api.callExecuteNewsByIdData(newsId)
        }
    }
}
