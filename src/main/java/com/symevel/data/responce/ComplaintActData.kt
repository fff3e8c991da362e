/*
 * Holds one action record on a complaint; pdf is optional and defaults to null.
 */
package com.symevel.data.responce

data class ComplaintActData(
    val action_message: String,
    val complaint_id: Int,
    val created_at: String,
    val id: Int,
    val pdf: String?=null,
    val status: String,
    val updated_at: String,
    val user_id: Int
)
