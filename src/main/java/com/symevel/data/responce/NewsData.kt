/*
 * Groups the latestnews and news lists with a single upcomingnews value.
 */
package com.symevel.data.responce

data class NewsData(
    val latestnews: List<Latestnew>,
    val news: List<New>,
    val upcomingnews: Upcomingnews
)
