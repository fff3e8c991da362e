/*
 * Pairs a nullable message with a nullable integer code; either may be null.
 */
package com.symevel.data.responce

data class CommanResponse(
    val message: String?,
    val code: Int?
)
