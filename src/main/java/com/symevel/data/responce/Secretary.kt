/*
 * Holds one person's contact details, role and status as an immutable value.
 */
package com.symevel.data.responce

/**
 * Every field is non-null with no default, so all fifteen must be supplied when constructing it.
 */
data class Secretary(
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
