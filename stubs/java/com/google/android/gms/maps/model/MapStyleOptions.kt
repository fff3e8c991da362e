// Stand-in for Google Play services' MapStyleOptions: the real maps library needs the Google Play
// services app, which this host lacks. Holds a map style's JSON text.
package com.google.android.gms.maps.model

import android.content.Context

class MapStyleOptions(internal val json: String) {

    companion object {
        /** Reads the style JSON from a raw resource (throws Resources.NotFoundException if absent). */
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int): MapStyleOptions {
            val text = context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
            return MapStyleOptions(text)
        }
    }
}
