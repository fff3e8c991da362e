/*
 * Holds one notification with sender and recipient ids, type, status and timestamps; complaint_id
 * and message are typed Any, so their values have no fixed type.
 */
package com.symevel.data.responce

data class NotificationData(
    val complaint_id: Any,
    val created_at: String,
    val description: String,
    val event_id: Int,
    val from_id: String,
    val id: Int,
    val message: Any,
    val news_id: Int,
    val notification_type: String,
    val status: String,
    val title: String,
    val to_id: String,
    val updated_at: String
)
