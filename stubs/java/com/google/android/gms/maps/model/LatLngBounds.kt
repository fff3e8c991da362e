// Stand-in for Google Play services' LatLngBounds: the real maps library needs the Google Play
// services app, which this host lacks. The app only makes a Builder and never adds to it or builds
// from it, so nothing else is here.
package com.google.android.gms.maps.model

class LatLngBounds private constructor() {

    class Builder
}
