/*
 * Wraps exactly one DetailsNewsData under a non-nullable data property.
 */
package com.symevel.data.responce

data class DetailsNewsResponse(
    val data: DetailsNewsData
)
