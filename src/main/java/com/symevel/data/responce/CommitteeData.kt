/*
 * Record of one committee: name, url, integer id and status, plus timestamp strings.
 */
package com.symevel.data.responce

data class CommitteeData(
    val committee_name: String,
    val created_at: String,
    val id: Int,
    val status: Int,
    val updated_at: String,
    val url: String
)
