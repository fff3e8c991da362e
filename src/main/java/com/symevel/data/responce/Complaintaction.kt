/*
 * Holds one action entry with a name; pdf is optional and defaults to null.
 */
package com.symevel.data.responce

data class Complaintaction(
    val action_message: String,
    val created_at: String,
    val id: Int,
    val pdf: String?=null,
    val status: String,
    val name: String,
    val updated_at: String
)
