// Stand-in for Google Play services' MapView: the real one only becomes ready through the Google
// Play services app, which this host lacks. A plain FrameLayout (inflatable from XML) that draws no
// tiles and hands its GoogleMap, which records markers and camera moves, to getMapAsync callers.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var map: GoogleMap? = null

    // Nothing is rendered, so the lifecycle calls have no tiles or threads to start or stop;
    // destroying the view drops its map.
    fun onCreate(savedInstanceState: Bundle?) {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onLowMemory() {
    }

    fun onDestroy() {
        map = null
    }

    /** The map is ready at once, so the callback runs straight away with this view's map. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val current = map ?: GoogleMap().also { map = it }
        callback.onMapReady(current)
    }
}
