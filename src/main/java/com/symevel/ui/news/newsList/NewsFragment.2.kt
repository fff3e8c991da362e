package com.symevel.ui.news.newsList

/**
 * Keys under which fragment arguments are stored in the Bundle.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
