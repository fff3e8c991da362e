/*
 * Describes one machinery entry linked by ids to a product and a user, with make, capacity and
 * b2btype kept as strings.
 */
package com.symevel.data.responce

data class Oldmachinery(
        val created_at: String,
        val id: Int,
        val name: String,
        val product_id: Int,
        val status: String,
        val updated_at: String,
        val user_id: Int,
        val b2btype: String,
        val make: String,
        val capacity: String
)
