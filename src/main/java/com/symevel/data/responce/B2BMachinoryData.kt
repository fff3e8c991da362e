/*
 * Bundles a company, its users, and purchase and sell product lists.
 */
package com.symevel.data.responce

data class B2BMachinoryData(
    val b2bproductspurchase: List<B2bproductspurchase>,
    val b2bproductssell: List<B2bproductssell>,
    val company: Company,
    val users: Users
)
