/*
 * Holds a single UserDetailsData value, carried in the field named data.
 */
package com.symevel.data.responce

data class UserDetailsResponse(
    val data: UserDetailsData

)
