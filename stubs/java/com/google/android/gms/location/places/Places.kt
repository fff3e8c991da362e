// Stand-in for Google Play services' Places (play-services-places): that library is not served and
// needs the Google Play services app, which this host lacks. Only the API token the app adds to its
// GoogleApiClient.
package com.google.android.gms.location.places

import com.google.android.gms.common.api.Api

object Places {
    @JvmField
    val GEO_DATA_API = Api()
}
