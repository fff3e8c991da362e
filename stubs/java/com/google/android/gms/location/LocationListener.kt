// Stand-in for Google Play services' location LocationListener: the real location library needs the
// Google Play services app, which this host lacks.
package com.google.android.gms.location

import android.location.Location

interface LocationListener {
    fun onLocationChanged(location: Location?)
}
