/*
 * Wraps one SignUpData record under a single data field.
 */
package com.symevel.data.responce

data class SignUpResponse(
    val data: SignUpData
)
