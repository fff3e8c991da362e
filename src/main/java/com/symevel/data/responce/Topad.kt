/*
 * Holds one ad entry's identifiers, image, URL and associated user_id.
 */
package com.symevel.data.responce

data class Topad(
    val ad_name: String,
    val ad_type: String,
    val id: Int,
    val image: String,
    val url: String,
    val user_id: Int
)
