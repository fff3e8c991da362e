/*
 * Bundles one product's details with its material entries and related products.
 */
package com.symevel.data.responce

data class B2BProductData(
    val productdetails: Productdetails,
    val productmaterial: List<Productmaterial>,
    val relatedproduct: List<Relatedproduct>
)
