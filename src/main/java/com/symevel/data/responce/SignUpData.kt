/*
 * Groups a user's sign-up contact and location details as non-null strings.
 */
package com.symevel.data.responce

data class SignUpData(
    val email: String,
    val mobile: String,
    val name: String,
    val company: String,
    val state: String,
    val city: String,
)
