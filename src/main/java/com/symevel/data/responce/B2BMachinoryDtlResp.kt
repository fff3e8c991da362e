/*
 * Wraps one B2BMachinoryData record under a single data property.
 */
package com.symevel.data.responce

data class B2BMachinoryDtlResp(
    val data: B2BMachinoryData
)
