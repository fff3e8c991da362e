/*
 * Wraps a mutable list of product entries under a single data field.
 */
package com.symevel.data.responce

data class B2BProductListResponse(
    val data: ArrayList<B2BProductListData>
)
