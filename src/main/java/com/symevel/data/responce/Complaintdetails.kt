/*
 * Holds one complaint record as immutable fields, with dates kept as unparsed strings.
 */
package com.symevel.data.responce

/**
 * Only the two documents are nullable, and both default to null.
 */
data class Complaintdetails(
    val category: String,
    val completion_date: String,
    val concern_department: String,
    val created_at: String,
    val date_of_complaint: String,
    val document1: String? = null,
    val document2: String? = null,
    val id: Int,
    val name: String,
    val office_name: String,
    val status: String,
    val updated_at: String
)
