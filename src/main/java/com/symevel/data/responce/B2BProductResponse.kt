/*
 * Wraps one product's combined data under a single data field.
 */
package com.symevel.data.responce

data class B2BProductResponse(
    val data: B2BProductData
)
