/*
 * Wraps exactly one PaymentRData under a single data field and holds nothing else.
 */
package com.symevel.data.responce

data class PaymentResponse(
    val data: PaymentRData
)
