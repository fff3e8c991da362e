/*
 * Holds one event's details; dates and coordinates are plain strings, only the id is numeric.
 */
package com.symevel.data.responce

data class HomeEvent(
    val description: String,
    val enddate: String,
    val id: Int,
    val image: String,
    val latitude: String,
    val location: String,
    val longitude: String,
    val name: String,
    val startdate: String
)
