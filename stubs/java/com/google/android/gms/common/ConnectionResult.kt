// Stand-in for Google Play services' ConnectionResult: the real one comes with Google Play
// services, which this host lacks. The app only receives it in onConnectionFailed and reads nothing.
package com.google.android.gms.common

class ConnectionResult
