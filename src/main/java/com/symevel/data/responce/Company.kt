/*
 * Describes a company record; id is an Int, image may be null, and isfeature and status are
 * strings.
 */
package com.symevel.data.responce

data class Company(
    val companyname: String,
    val created_at: String,
    val id: Int,
    val image: String?=null,
    val isfeature: String,
    val status: String,
    val updated_at: String,
    val url: String
)
