/*
 * One product entry of a list; only id is an integer, while price, dates and other ids are kept as
 * strings.
 */
package com.symevel.data.responce

data class B2BProductListData(
    val company_id: String,
    val created_at: String,
    val description: String,
    val hsn_no: String? = null,
    val id: Int,
    val image: String? = null,
    val isfeature: String,
    val name: String,
    val otherdetails: String,
    val price: String,
    val sort_description: String,
    val status: String,
    val updated_at: String,
    val url: String,
    val user_id: String,
    val year: String? = null
)
