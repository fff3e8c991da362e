/*
 * Holds one event's details; every date, time and coordinate field is a String, and only image may
 * be null, defaulting to null.
 */
package com.symevel.data.responce

data class EventDetailsData(
    val description: String,
    val enddate: String,
    val id: Int,
    val image: String? = null,
    val location: String,
    val name: String,
    val startdate: String,
    val latitude: String,
    val longitude: String,
    val startinday: String,
    val startintime: String,
    val startindate: String,
    val endinday: String,
    val endintime: String,
    val endindate: String

)
