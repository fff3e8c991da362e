/*
 * Fetches and deletes notifications by handing each MyApi call to the inherited apiRequest as a
 * lambda, so each suspend method returns whatever apiRequest yields for that call.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.NotificationResponse
import com.symevel.network.MyApi
import okhttp3.ResponseBody

class NotificationRepository(private val api : MyApi) : SafeAPIRequest() {

    /**
     * Both header values pass through unchanged; this layer adds no check before the request.
     */
    suspend fun callAllNotificationAPI(auth : String,
                                accpted : String) : NotificationResponse
    {
        return apiRequest { api.callExecuteGetNotification(auth, accpted) }

    }

    /**
     * Deletes by notiID and returns the raw ResponseBody rather than a typed response.
     */
    suspend fun callNotificationDltAPI(auth : String,
                               accpted : String,notiID : Int) : ResponseBody {
        return apiRequest {
            api.callExecuteNotificationDlt(auth, accpted,notiID)
        }

    }

}
