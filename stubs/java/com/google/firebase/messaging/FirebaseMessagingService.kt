// Stand-in for Firebase's FirebaseMessagingService: the real one needs Google Play services, which
// this host lacks. A plain Service; whoever has a message (a test, say) hands it to
// onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
