/*
 * Immutable address record with location parts, timestamps and ids; registeraddress is typed Any,
 * so it accepts any non-null value.
 */
package com.symevel.data.responce

data class RegisterAddData(
    val area: String,
    val building: String,
    val created_at: String,
    val distict: String,
    val email: String,
    val id: Int,
    val pincode: String,
    val registeraddress: Any,
    val state: String,
    val status: String,
    val street: String,
    val taluka: String,
    val updated_at: String,
    val user_id: Int
)
