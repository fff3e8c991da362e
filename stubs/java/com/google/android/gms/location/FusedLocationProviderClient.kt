// Stand-in for Google Play services' FusedLocationProviderClient: the real location library needs the
// Google Play services app, which this host lacks. The app only declares a (null) field of this type;
// its locations come through LocationServices.FusedLocationApi.
package com.google.android.gms.location

class FusedLocationProviderClient private constructor()
