// Stand-in for Google Play services' CameraUpdate: the real maps library needs the Google Play
// services app, which this host lacks. Holds the position the camera is to move to.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

class CameraUpdate internal constructor(internal val cameraPosition: CameraPosition)
