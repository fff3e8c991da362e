/*
 * Holds two file-private keys for fragment argument bundles.
 */
package com.symevel.ui.B2B.B2BViewAll

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
