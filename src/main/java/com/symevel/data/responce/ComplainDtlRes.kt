/*
 * Wraps one ComplainDtlData under a single non-null data property.
 */
package com.symevel.data.responce

data class ComplainDtlRes(
    val data: ComplainDtlData
)
