// Stand-in for Google Play services' CameraPosition: the real maps library needs the Google Play
// services app, which this host lacks. Where the camera looks (target) and how (zoom, tilt, bearing).
package com.google.android.gms.maps.model

class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float, val bearing: Float) {

    class Builder {
        private var targetValue: LatLng? = null
        private var zoomValue = 0f
        private var tiltValue = 0f
        private var bearingValue = 0f

        fun target(target: LatLng): Builder {
            targetValue = target
            return this
        }

        fun zoom(zoom: Float): Builder {
            zoomValue = zoom
            return this
        }

        fun tilt(tilt: Float): Builder {
            tiltValue = tilt
            return this
        }

        fun bearing(bearing: Float): Builder {
            bearingValue = bearing
            return this
        }

        fun build(): CameraPosition =
            CameraPosition(requireNotNull(targetValue) { "a camera position needs a target" }, zoomValue, tiltValue, bearingValue)
    }
}
