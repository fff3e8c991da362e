/*
 * Top-level wrapper whose data field carries a single AddComplaintData record.
 */
package com.symevel.data.responce

data class AddComplaintResponse(
    val `data`: AddComplaintData
)
