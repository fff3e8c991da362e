// Stand-in for Google Play services' OnMapReadyCallback: the real maps library needs the Google Play
// services app, which this host lacks.
package com.google.android.gms.maps

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap?)
}
