/*
 * Holds one office bearer's record; faxno and sort are typed Any, so callers must cast or check
 * them before use.
 */
package com.symevel.data.responce

data class DetailsOfficeBearerData(
    val address: String,
    val created_at: String,
    val description: String,
    val email: String,
    val faxno: Any,
    val id: Int,
    val image: String,
    val mobile: String,
    val name: String,
    val phone: String,
    val role_id: Int,
    val rolename: String,
    val sort: Any,
    val status: String,
    val updated_at: String
)
