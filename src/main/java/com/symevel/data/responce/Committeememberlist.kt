/*
 * Carries the same member fields as CommitteeMemberData, except image is non-null and there is no
 * open/closed flag.
 */
package com.symevel.data.responce

data class Committeememberlist(
    val addrees: String,
    val committee_name: String,
    val designation: String,
    val email: String,
    val image: String,
    val mobile: String,
    val name: String,
    val phone: String
)
