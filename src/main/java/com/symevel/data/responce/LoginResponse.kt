/*
 * Wraps a single LoginData payload under the data property.
 */
package com.symevel.data.responce

data class LoginResponse(
    val data: LoginData
)
