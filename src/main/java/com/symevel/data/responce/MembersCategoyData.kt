/*
 * Holds one member category record whose text form is only its name.
 */
package com.symevel.data.responce

data class MembersCategoyData(
    val created_at: Any,
    val id: Int,
    val name: String,
    val status: String,
    val updated_at: Any,
    val url: String
){
    override fun toString(): String {
        return name
    }
}
