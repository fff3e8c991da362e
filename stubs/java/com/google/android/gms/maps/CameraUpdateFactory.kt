// Stand-in for Google Play services' CameraUpdateFactory: the real maps library needs the Google
// Play services app, which this host lacks.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = CameraUpdate(cameraPosition)
}
