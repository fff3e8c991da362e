// Stand-in for Firebase's FirebaseInstanceId: the real one gets its token from Google Play services
// and Google's servers, which this host lacks. Here the token is made on the device once (a random
// UUID) and kept for the life of the process.
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {

    val token: String = UUID.randomUUID().toString()

    companion object {
        private val shared: FirebaseInstanceId by lazy { FirebaseInstanceId() }

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = shared
    }
}
