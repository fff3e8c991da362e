/*
 * Wraps a list of company records under one data property.
 */
package com.symevel.data.responce

data class B2BComapnyResponse(
    val data: List<B2BComapnyData>
)
