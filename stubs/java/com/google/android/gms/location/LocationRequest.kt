// Stand-in for Google Play services' LocationRequest: the real location library needs the Google Play
// services app, which this host lacks. Holds how often and how precisely updates are wanted.
package com.google.android.gms.location

class LocationRequest private constructor() {

    private var priority: Int? = null
    private var interval: Long? = null
    private var fastestInterval: Long? = null

    fun setPriority(priority: Int): LocationRequest {
        this.priority = priority
        return this
    }

    fun setInterval(millis: Long): LocationRequest {
        interval = millis
        return this
    }

    fun setFastestInterval(millis: Long): LocationRequest {
        fastestInterval = millis
        return this
    }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
