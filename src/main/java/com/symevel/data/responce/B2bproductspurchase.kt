/*
 * One purchase record: its ids are integers, all other fields are strings, and none may be null.
 */
package com.symevel.data.responce

data class B2bproductspurchase(
    val b2btype: String,
    val capacity: String,
    val company_id: Int,
    val created_at: String,
    val id: Int,
    val make: String,
    val name: String,
    val status: String,
    val updated_at: String,
    val user_id: Int
)
