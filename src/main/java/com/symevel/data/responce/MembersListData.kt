/*
 * Holds one member record: address, email, mobile and phone may be null, image defaults to null,
 * and description, membername and mobile2 are typed Any.
 */
package com.symevel.data.responce

data class MembersListData(
    val address: String?,
    val created_at: String,
    val description: Any,
    val email: String?,
    val id: Int,
    val image: String? = null,
    val membercategory: String,
    val membercompany: String,
    val membername: Any,
    val mobile: String?,
    val mobile2: Any,
    val name: String,
    val phone: String?,
    val status: String,
    val updated_at: String
)
