// Stand-in for Firebase's FirebaseInstanceId: the real one gets its token from Google Play services
// and Google's servers, which this host lacks. Here the token is made on the device once (a random
// UUID) and kept for the life of the process. As the real one's, it is nullable: null stands for a
// token not made yet (a test may set it so).
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {

    var token: String? = UUID.randomUUID().toString()

    companion object {
        private val shared: FirebaseInstanceId by lazy { FirebaseInstanceId() }

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = shared
    }
}
