/*
 * Wraps one non-null string field named data; equality compares that value.
 */
package com.symevel.data.responce

data class CommanDataResponse (

    val data    : String

)
