/*
 * Sends a payment through MyApi, wrapped by the inherited apiRequest.
 */
package com.symevel.data.repository

import com.example.mvvm_demo.data.network.SafeAPIRequest
import com.symevel.data.responce.PaymentResponse
import com.symevel.network.MyApi

class PaymentRepository(private val api : MyApi) : SafeAPIRequest() {

    /**
     * Arguments pass through in order; total_amount is a String, so the caller sets its format.
     */
    suspend fun callMakePayment(auth : String,
                               accepted : String,product_id : Int,razor_id : String,total_amount : String) : PaymentResponse
    {
        return apiRequest { api.callExecuteMakePayment(auth, accepted,product_id,razor_id,total_amount) }

    }

}
