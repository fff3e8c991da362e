/*
 * Immutable past-president record holding contact details, image, year, sort and status; every
 * field is non-null with no default.
 */
package com.symevel.data.responce

data class PastPresident(
    val address: String,
    val created_at: String,
    val description: String,
    val email: String,
    val id: Int,
    val image: String,
    val mobile: String,
    val name: String,
    val phone: String,
    val sort: String,
    val status: String,
    val updated_at: String,
    val year: String
)
