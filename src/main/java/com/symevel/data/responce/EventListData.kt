/*
 * Pairs a list of Event values with a single Upcomingevent value.
 */
package com.symevel.data.responce

data class EventListData(
    val event: List<Event>,
    val upcomingevent: Upcomingevent
)
