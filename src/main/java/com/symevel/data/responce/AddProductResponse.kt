/*
 * Wraps a single AddProductData object, not a list, under the data property.
 */
package com.symevel.data.responce

data class AddProductResponse(
    val data: AddProductData
)
