/*
 * Holds one payment record as immutable values: integer ids, with amount, dates and status kept as
 * strings.
 */
package com.symevel.data.responce

data class PaymentDetails(
    val id: Int,
    val user_id: Int,
    val trasaction_id: String,
    val amount: String,
    val product_id: String,
    val paymentdate: String,
    val expiredate: String,
    val status: String,
    val created_at: String,
    val updated_at: String
)
