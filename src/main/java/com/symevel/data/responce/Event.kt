/*
 * Describes one event; coordinates and dates are plain Strings that callers must parse.
 */
package com.symevel.data.responce

data class Event(
    val description: String,
    val enddate: String,
    val id: Int,
    val image: String,
    val location: String,
    val name: String,
    val latitude: String,
    val longitude : String,
    val startdate: String
)
