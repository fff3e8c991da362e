/*
 * Holds one material row linked to a product and user.
 */
package com.symevel.data.responce

data class Productmaterial(
    val created_at: String,
    val id: Int,
    val name: String,
    val product_id: Int,
    val status: Int,
    val updated_at: String,
    val user_id: Int
)
