/*
 * Holds one record's identifiers, company, contact and status fields plus a nested list of
 * Rawmaterial entries; only image is nullable, defaulting to null.
 */
package com.symevel.data.responce

data class Rawmaterialdata(
    val bid: Int,
    val company_id: Int,
    val companyname: String,
    val email: String,
    val hsn_no: String,
    val image: String? = null,
    val isfeature: String,
    val mobile: String,
    val name: String,
    val rawmaterial: List<Rawmaterial>,
    val status: Int,
    val uid: Int,
    val uname: String,
    val url: String,
    val user_id: Int,
    val year: String
)
