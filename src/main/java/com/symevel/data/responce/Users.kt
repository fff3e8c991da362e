/*
 * Holds one user's profile as read-only values; address, email_verified_at and fcm_id are typed
 * Any.
 */
package com.symevel.data.responce

data class Users(
    val address: Any,
    val city: String,
    val company: String,
    val created_at: String,
    val dob: String,
    val email: String,
    val email_verified_at: Any,
    val fcm_id: Any,
    val gender: String,
    val id: Int,
    val image: String? = null,
    val mobile: String,
    val name: String,
    val state: String,
    val status: String,
    val updated_at: String,
    val verified: Int
)
