/*
 * Holds one machinery record with its owner's contact details; every field is required and
 * non-null.
 */
package com.symevel.data.responce

data class MachineryData(
    val b2btype: String,
    val bid: Int,
    val capacity: String,
    val company_id: Int,
    val email: String,
    val make: String,
    val mobile: String,
    val name: String,
    val status: String,
    val uid: Int,
    val uname: String,
    val user_id: Int
)
