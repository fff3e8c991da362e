package com.symevel.ui.B2B.B2BViewAll

/**
 * File-private, so these do not clash with the identical keys in B2BMarketViewAllFragment.kt.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
