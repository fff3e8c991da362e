/*
 * Holds one office bearer's contact record; only id is Int, and every other field, timestamps
 * included, is a string.
 */
package com.symevel.data.responce

data class AllOfficeBearerData(
    val created_at: String,
    val email: String,
    val id: Int,
    val image: String,
    val mobile: String,
    val name: String,
    val phone: String,
    val rolename: String,
    val address: String,
    val updated_at: String
)
