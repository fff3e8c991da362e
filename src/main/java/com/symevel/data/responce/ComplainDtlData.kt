/*
 * Pairs one Complaintdetails value with its list of Complaintaction entries.
 */
package com.symevel.data.responce

data class ComplainDtlData(
    val complaintaction: List<Complaintaction>,
    val complaintdetails: Complaintdetails
)
