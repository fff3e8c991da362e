package com.symevel.ui.events.allEvents

/**
 * Argument bundle keys; private const makes them visible in this file only.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
