/*
 * Holds one product's fields. Description, otherdetails, price and sort_description are typed Any,
 * so callers must check their runtime type before using them.
 */
package com.symevel.data.responce

data class ProductListData(
    val company_id: Int,
    val created_at: String,
    val description: Any,
    val hsn_no: String,
    val id: Int,
    val image: String,
    val isfeature: String,
    val name: String,
    val otherdetails: Any,
    val price: Any,
    val sort_description: Any,
    val status: Int,
    val updated_at: String,
    val url: String,
    val user_id: Int,
    val year: String,
    val rawmaterial: String
)
