/*
 * Holds one complaint category; toString returns just its category text.
 */
package com.symevel.data.responce

data class ComplaintCategory(
    val complaint_category: String,
    val id: Int,
    val value: Int
) {
    override fun toString(): String {
        return complaint_category
    }
}
