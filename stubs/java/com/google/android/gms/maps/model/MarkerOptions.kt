// Stand-in for Google Play services' MarkerOptions: the real maps library needs the Google Play
// services app, which this host lacks. Collects what a marker is to be made with.
package com.google.android.gms.maps.model

class MarkerOptions {

    internal var markerPosition: LatLng? = null
    internal var markerTitle: String? = null
    internal var markerSnippet: String? = null
    internal var markerIcon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1.0f

    fun position(latLng: LatLng): MarkerOptions {
        markerPosition = latLng
        return this
    }

    fun title(title: String?): MarkerOptions {
        markerTitle = title
        return this
    }

    fun snippet(snippet: String?): MarkerOptions {
        markerSnippet = snippet
        return this
    }

    fun icon(icon: BitmapDescriptor?): MarkerOptions {
        markerIcon = icon
        return this
    }

    fun anchor(u: Float, v: Float): MarkerOptions {
        anchorU = u
        anchorV = v
        return this
    }
}
