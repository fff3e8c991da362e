// Stand-in for Google Play services' BitmapDescriptor: the real maps library needs the Google Play
// services app, which this host lacks. Names a marker image: a drawable resource, or null for the
// default marker.
package com.google.android.gms.maps.model

class BitmapDescriptor internal constructor(internal val resourceId: Int?)
