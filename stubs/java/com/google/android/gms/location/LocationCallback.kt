// Stand-in for Google Play services' LocationCallback: the real location library needs the Google
// Play services app, which this host lacks. The app only declares a field of this type.
package com.google.android.gms.location

abstract class LocationCallback
