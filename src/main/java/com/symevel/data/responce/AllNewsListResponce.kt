/*
 * Wraps one NewsData object, not a list, under the data property.
 */
package com.symevel.data.responce

data class AllNewsListResponce(
    val data: NewsData
)
