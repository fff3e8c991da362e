// Stand-in for Google Play services' LatLng: the real maps library needs the Google Play services
// app, which this host lacks. A plain latitude/longitude pair in degrees.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
