/*
 * Wraps a list of Secretary records under a single data field.
 */
package com.symevel.data.responce

data class SecretaryResponse(
    val data: List<Secretary>
)
