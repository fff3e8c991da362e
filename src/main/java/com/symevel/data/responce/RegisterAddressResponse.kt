/*
 * Wraps exactly one non-null RegisterAddData under the property data.
 */
package com.symevel.data.responce

data class RegisterAddressResponse(
    val data: RegisterAddData
)
