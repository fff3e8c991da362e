package com.example.mvvm_demo.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// The deferred is created on first access and only runs once started or awaited.
fun <T : Any> lazyDeferred(block: suspend CoroutineScope.() -> T): Lazy<Deferred<T>> {
    return lazy {
        // GlobalScope ties the work to no caller; lazy's default locking yields one shared
        // Deferred.
        GlobalScope.async(start = CoroutineStart.LAZY) {
            block.invoke(this)
        }
    }

}
