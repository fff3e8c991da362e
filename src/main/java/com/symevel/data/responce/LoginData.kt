/*
 * Holds user contact fields, role_id, token and a verified flag; only userId and image may be
 * null.
 */
package com.symevel.data.responce

data class LoginData(
    val userId: Int?= null,
    val device_id: String,
    val email: String,
    val mobile: String,
    val name: String,
    val image:String?=null,
    val role_id: Int,
    val token: String,
    val verified: Int
)
