/*
 * Stops each request before it goes out when GlobalMethods reports no internet, throwing
 * NoInternetException; otherwise the request proceeds unchanged.
 */
package com.symevel.network

import android.content.Context

import com.symevel.utils.GlobalMethods
import com.symevel.utils.NoInternetException

import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor(context: Context) : Interceptor {

    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {

        if(!GlobalMethods.isInternetAvailable(applicationContext))
            throw NoInternetException("No Internet Connection")

        return chain.proceed(chain.request())
    }
}
