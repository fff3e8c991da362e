/*
 * Wraps a single HomeData payload under the data property.
 */
package com.symevel.data.responce

data class HomeResponse(
    val data: HomeData
)
