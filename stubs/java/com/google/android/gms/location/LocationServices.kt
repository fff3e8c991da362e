// Stand-in for Google Play services' LocationServices: the real location library needs the Google
// Play services app, which this host lacks.
package com.google.android.gms.location

import com.google.android.gms.common.api.Api

object LocationServices {
    @JvmField
    val API = Api()

    @JvmField
    val FusedLocationApi = FusedLocationProviderApi()
}
