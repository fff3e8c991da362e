// Stand-in for Google Play services' Marker: the real maps library needs the Google Play services
// app, which this host lacks. A marker as added to the stand-in GoogleMap.
package com.google.android.gms.maps.model

class Marker internal constructor(options: MarkerOptions) {

    val position: LatLng = requireNotNull(options.markerPosition) { "a marker needs a position" }
    val title: String? = options.markerTitle
    val snippet: String? = options.markerSnippet

    var isInfoWindowShown: Boolean = false
        private set

    fun showInfoWindow() {
        isInfoWindowShown = true
    }
}
