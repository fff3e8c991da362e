/*
 * Immutable record of a product: make, name, capacity, status and timestamp strings, plus integer
 * ids.
 */
package com.symevel.data.responce

data class B2bproductssell(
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
