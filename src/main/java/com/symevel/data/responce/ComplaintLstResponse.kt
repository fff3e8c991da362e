/*
 * Wraps a non-null List of ComplaintData under one data field.
 */
package com.symevel.data.responce

data class ComplaintLstResponse(
    val data: List<ComplaintData>
)
