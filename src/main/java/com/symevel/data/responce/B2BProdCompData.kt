/*
 * Holds one product entry linked to a company and a user.
 */
package com.symevel.data.responce

/**
 * price is typed Any, so its runtime type must be checked before use; hsn_no and year default to
 * null.
 */
data class B2BProdCompData(
    val company_id: Int,
    val companyname: String,
    val created_at: String,
    val description: String?,
    val hsn_no: String? = null,
    val id: Int,
    val image: String?,
    val name: String,
    val otherdetails: String,
    val price: Any,
    val sort_description: String,
    val status: Int,
    val updated_at: String,
    val url: String,
    val user_id: Int,
    val username: String,
    val year: String? = null
)
