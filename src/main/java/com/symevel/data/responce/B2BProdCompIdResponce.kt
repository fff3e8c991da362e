/*
 * Wraps a list of product entries under one data property.
 */
package com.symevel.data.responce

data class B2BProdCompIdResponce(
    val data: List<B2BProdCompData>
)
