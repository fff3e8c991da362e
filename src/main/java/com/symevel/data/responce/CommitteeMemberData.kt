/*
 * Holds a committee member's details; image may be null, and isOpenClosed is the only mutable
 * field, defaulting to false.
 */
package com.symevel.data.responce

data class CommitteeMemberData(
    val addrees: String,
    val committee_name: String,
    val designation: String,
    val email: String,
    val mobile: String,
    val name: String,
    val phone: String,
    val image: String?=null,
    var isOpenClosed:Boolean = false
)
