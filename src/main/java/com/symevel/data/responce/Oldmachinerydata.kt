/*
 * Immutable company record with contact fields, timestamps and a nested Oldmachinery list; only
 * image is nullable, defaulting to null.
 */
package com.symevel.data.responce

data class Oldmachinerydata(
    val cid: Int,
    val companyname: String,
    val created_at: String,
    val email: String,
    val id: Int,
    val image: String? = null,
    val isfeature: String,
    val mobile: String,
    val oldmachinery: List<Oldmachinery>,
    val status: String,
    val uid: Int,
    val uname: String,
    val updated_at: String,
    val url: String
)
