// Stand-in for Google Play services' FusedLocationProviderApi (LocationServices.FusedLocationApi): the
// real one gets fixes from the Google Play services app, which this host lacks. This one has no fix
// until one is given through `location` (e.g. by a test); then getLastLocation returns it and every
// listener whose client is connected is told of it. It is one for the process, like the device's.
package com.google.android.gms.location

import android.location.Location
import com.google.android.gms.common.api.GoogleApiClient

class FusedLocationProviderApi internal constructor() {

    private val listeners = LinkedHashMap<LocationListener, GoogleApiClient>()

    /** The device's current fix; null means none. Setting it reports it to the listeners. */
    var location: Location? = null
        set(value) {
            field = value
            if (value != null) {
                for ((listener, client) in listeners.entries.toList()) {
                    if (client.isConnected) listener.onLocationChanged(value)
                }
            }
        }

    fun getLastLocation(client: GoogleApiClient?): Location? {
        checkConnected(client)
        return location
    }

    /** Registers the listener and, when there is a fix already, reports it straight away. */
    fun requestLocationUpdates(client: GoogleApiClient?, request: LocationRequest?, listener: LocationListener) {
        val connected = checkConnected(client)
        requireNotNull(request) { "a location request is needed" }
        listeners[listener] = connected
        location?.let { listener.onLocationChanged(it) }
    }

    fun removeLocationUpdates(client: GoogleApiClient?, listener: LocationListener) {
        checkConnected(client)
        listeners.remove(listener)
    }

    private fun checkConnected(client: GoogleApiClient?): GoogleApiClient {
        if (client == null || !client.isConnected) throw IllegalStateException("GoogleApiClient is not connected")
        return client
    }
}
