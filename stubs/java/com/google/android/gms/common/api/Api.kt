// Stand-in for Google Play services' Api: the real one comes with Google Play services, which this
// host lacks. Only names a service (LocationServices.API, Places.GEO_DATA_API) for
// GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api

class Api internal constructor()
