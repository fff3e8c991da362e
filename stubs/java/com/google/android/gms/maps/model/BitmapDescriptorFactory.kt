// Stand-in for Google Play services' BitmapDescriptorFactory: the real maps library needs the
// Google Play services app, which this host lacks.
package com.google.android.gms.maps.model

object BitmapDescriptorFactory {

    @JvmStatic
    fun defaultMarker(): BitmapDescriptor = BitmapDescriptor(null)

    @JvmStatic
    fun fromResource(resourceId: Int): BitmapDescriptor = BitmapDescriptor(resourceId)
}
