/*
 * Holds one event's details, with start and end dates kept as strings.
 */
package com.symevel.data.responce

data class Upcomingevent(
    val description: String,
    val enddate: String,
    val id: Int,
    val image: String,
    val location: String,
    val name: String,
    val startdate: String
)
