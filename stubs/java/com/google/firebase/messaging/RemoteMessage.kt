// Stand-in for Firebase's RemoteMessage: the real one is only made by Firebase from a message that
// came through Google Play services, which this host lacks. This one is built directly, e.g.
// RemoteMessage(mapOf("notification_type" to "news"), RemoteMessage.Notification("T", "B"), "sender").
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification?,
    val from: String?
) {
    class Notification(val title: String?, val body: String?)
}
