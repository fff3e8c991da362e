/*
 * Holds one complaint's details, including category, department, office, dates, status, two
 * document fields and action message; every field is non-null.
 */
package com.symevel.data.responce

data class ComplaintData(
    val action_message: String,
    val category: String,
    val completion_date: String,
    val concern_department: String,
    val created_at: String,
    val date_of_complaint: String,
    val document1: String,
    val document2: String,
    val id: Int,
    val name: String,
    val office_name: String,
    val status: String,
    val updated_at: String
)
