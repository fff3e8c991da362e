/*
 * Groups seven non-nullable lists of distinct element types; an absent group must be an empty
 * list.
 */
package com.symevel.data.responce

data class HomeData(
    val bottomads: List<Bottomad>,
    val event: List<HomeEvent>,
    val news: List<HomeNew>,
    val oldmachinerydata: List<Oldmachinerydata>,
    val rawmaterialdata: List<Rawmaterialdata>,
    val whatsnew: List<Whatsnew>,
    val topads:List<Topad>
)
