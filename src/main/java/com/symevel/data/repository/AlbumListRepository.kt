/*
 * Fetches album and gallery lists through MyApi, wrapping each call in apiRequest; unlike the
 * other repositories, neither call takes auth or accept values.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.AllAlbamListResponse
import com.symevel.data.responce.AllGalleryListResponse
import com.symevel.network.MyApi

class AlbumListRepository(
    private val api: MyApi
) : SafeAPIRequest() {

    suspend fun callPhotosGalleryListAPI() :AllAlbamListResponse {
        return apiRequest { api.callExecuteAlbumListData() }
    }

    /**
     * album_id is passed straight to callExecuteGallaryListData with no range check.
     */
    suspend fun callPhotosAlbumListAPI(album_id:Int) : AllGalleryListResponse {
        return apiRequest { api.callExecuteGallaryListData(album_id)  }
    }

}
