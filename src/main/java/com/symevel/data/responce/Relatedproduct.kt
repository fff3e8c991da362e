/*
 * Holds one product record along with the details of its company and of the user who posted it, as
 * an immutable value.
 */
package com.symevel.data.responce

/**
 * Only hsn_no and image may be null, and they default to null when omitted; the fields typed Any
 * accept values of any type, so callers must check them before use.
 */
data class Relatedproduct(
    val company_id: Int,
    val companyimage: Any,
    val companyname: String,
    val created_at: String,
    val description: String,
    val hsn_no: String?=null,
    val id: Int,
    val image: String?=null,
    val isfeature: String,
    val name: String,
    val otherdetails: Any,
    val price: Any,
    val sort_description: Any,
    val status: Int,
    val updated_at: String,
    val url: String,
    val user_id: Int,
    val useremail: String,
    val userimage: Any,
    val username: String,
    val userscity: String,
    val usersmobile: String,
    val usersstate: String,
    val year: String
)
