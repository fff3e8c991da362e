// Stand-in for Google Play services' GoogleMap: the real one needs the Google Play services app,
// which this host lacks. This one draws nothing; it keeps the markers added to it and the camera
// position it was last moved to.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.json.JSONArray
import org.json.JSONException

class GoogleMap {

    private val addedMarkers = ArrayList<Marker>()
    private var infoWindowClickListener: OnInfoWindowClickListener? = null
    private var cameraChangeListener: OnCameraChangeListener? = null

    /** Markers in the order they were added. */
    val markers: List<Marker>
        get() = addedMarkers

    /** Where the camera was last moved to; null until it is moved. */
    var cameraPosition: CameraPosition? = null
        private set

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options)
        addedMarkers.add(marker)
        return marker
    }

    /** A style is a JSON array of styling rules; returns false when the text is not one. */
    fun setMapStyle(style: MapStyleOptions?): Boolean {
        if (style == null) return true
        return try {
            JSONArray(style.json)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /** No animation is drawn: the camera is at the new position at once. */
    fun animateCamera(update: CameraUpdate) {
        cameraPosition = update.cameraPosition
        cameraChangeListener?.onCameraChange(update.cameraPosition)
    }

    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {
        infoWindowClickListener = listener
    }

    fun setOnCameraChangeListener(listener: OnCameraChangeListener?) {
        cameraChangeListener = listener
    }

    interface OnInfoWindowClickListener {
        fun onInfoWindowClick(p0: Marker?)
    }

    interface OnCameraChangeListener {
        fun onCameraChange(cameraPosition: CameraPosition?)
    }
}
