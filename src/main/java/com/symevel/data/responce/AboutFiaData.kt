/*
 * Holds four lists of member records, one element type per list.
 */
package com.symevel.data.responce

data class AboutFiaData(
    val Secretary: List<Secretary>,
    val committeememberlist: List<Committeememberlist>,
    val officebearer: List<Officebearer>,
    val past_president: List<PastPresident>
)
