/*
 * Top-level wrapper whose single data field holds the AboutFiaData lists.
 */
package com.symevel.data.responce

data class AboutFiaResponse(
    val `data`: AboutFiaData
)
