/*
 * Bundles user data, an integer payment status, payment details and complaint categories together.
 */
package com.symevel.data.responce

data class UserDetailsData(
    val complaint_category: List<ComplaintCategory>,
    val userdata: Userdata,
    val paymentstatus: Int,
    val paymentdetails: List<PaymentDetails>,
)
