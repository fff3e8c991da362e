/*
 * Wraps a single ComplaintActData under one data field.
 */
package com.symevel.data.responce

data class ComplaintActResp(
    val data: ComplaintActData
)
