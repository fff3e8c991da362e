/*
 * Wraps a list of ProductListData records under a single data field.
 */
package com.symevel.data.responce

data class ProductListResponse(
    val data: List<ProductListData>
)
