/*
 * Describes one product record together with its company and owning user, filled by property name
 * from a JSON object.
 */
package com.symevel.data.responce

data class Productdetails(
    val company_id: Int,
    val companyid: Int,
    val companyimage: String?,
    val companyname: String?,
    val created_at: String,
    val description: String?,
    val hsn_no: String?,
    val id: Int,
    val image: String?,
    val isfeature: String,
    val name: String?,
    val otherdetails: Any,
    val price: Any,
    val sort_description: Any,
    val status: Int,
    val updated_at: String,
    val url: String,
    val user_id: Int,
    val useremail: String?,
    val userimage: String?,
    val username: String?,
    val userscity: String?,
    val usersmobile: String?,
    val usersstate: String?,
    val year: String?
)
