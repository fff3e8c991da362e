/*
 * Holds one company record; only address and phone may be null, defaulting to null.
 */
package com.symevel.data.responce

data class B2BComapnyData(
    val companyname: String,
    val address: String? = null,
    val phone: String? = null,
    val created_at: String,
    val id: Int,
    val image: String,
    val status: String,
    val updated_at: String,
    val url: String
)
