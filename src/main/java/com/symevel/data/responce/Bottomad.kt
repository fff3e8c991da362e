/*
 * Immutable record of an ad: name, type, image and url strings, plus integer ids.
 */
package com.symevel.data.responce

data class Bottomad(
    val ad_name: String,
    val ad_type: String,
    val id: Int,
    val image: String,
    val url: String,
    val user_id: Int
)
