/*
 * Holds one added product record; its two ids are Int, while both timestamps stay plain strings.
 */
package com.symevel.data.responce

data class AddProductData(
    val company_id: String,
    val created_at: String,
    val hsn_no: String,
    val id: Int,
    val image: String,
    val name: String,
    val updated_at: String,
    val url: String,
    val user_id: Int,
    val year: String
)
