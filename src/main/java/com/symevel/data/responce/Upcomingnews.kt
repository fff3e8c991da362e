/*
 * Holds one news item; image is nullable and defaults to null.
 */
package com.symevel.data.responce

data class Upcomingnews(
    val created_at: String,
    val description: String,
    val id: Int,
    val image:String?=null,
    val title: String,
    val updated_at: String
)
