/*
 * Holds a payment record like PaymentDetails, but without the status and paymentdate fields.
 */
package com.symevel.data.responce

data class PaymentRData(
    val amount: String,
    val created_at: String,
    val expiredate: String,
    val id: Int,
    val product_id: String,
    val trasaction_id: String,
    val updated_at: String,
    val user_id: Int
)
