package com.symevel.data.responce

/**
 * The user record of userme; address, city, companyname, state, image, gender and companyimage
 * may be null.
 */
data class Userdata(
    val name: String,
    val email: String,
    val dob: String,
    val mobile: String,
    val address: String? = null,
    val city: String? = null,
    val companyname: String? = null,
    val state: String? = null,
    val image: String? = null,
    val gender: String? = null,
    val companyimage: String? = null
)
