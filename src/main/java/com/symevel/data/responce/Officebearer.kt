/*
 * Describes one office bearer: contact details, image, role id and name, a sort value and status,
 * all strings except the two ids.
 */
package com.symevel.data.responce

data class Officebearer(
    val address: String,
    val created_at: String,
    val description: String,
    val email: String,
    val faxno: String,
    val id: Int,
    val image: String,
    val mobile: String,
    val name: String,
    val phone: String,
    val role_id: Int,
    val rolename: String,
    val sort: String,
    val status: String,
    val updated_at: String
)
