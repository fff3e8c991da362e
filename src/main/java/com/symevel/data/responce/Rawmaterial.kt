/*
 * Holds one raw material row tied to a product by product_id.
 */
package com.symevel.data.responce

data class Rawmaterial(
    val created_at: String,
    val id: Int,
    val name: String,
    val product_id: Int,
    val status: Int,
    val updated_at: String,
    val user_id: Int
)
