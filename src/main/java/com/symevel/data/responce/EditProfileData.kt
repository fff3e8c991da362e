/*
 * Carries six non-null String profile fields, including dob and image.
 */
package com.symevel.data.responce

data class EditProfileData(
    val address: String,
    val dob: String,
    val email: String,
    val image: String,
    val mobile: String,
    val name: String
)
