/*
 * Launches work on the Main or IO dispatcher in a new, unparented scope; the returned Job is its
 * only cancel handle.
 */
package com.example.mvvm_demo.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Coroutines {

    fun main(work: suspend (() -> Unit)) =

        CoroutineScope(Dispatchers.Main).launch { work() }

    fun io(work: suspend (() -> Unit)) =

        CoroutineScope(Dispatchers.IO).launch { work() }
}
