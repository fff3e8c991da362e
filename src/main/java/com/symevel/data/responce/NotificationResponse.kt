/*
 * Wraps a list of NotificationData records under a single data field.
 */
package com.symevel.data.responce

data class NotificationResponse(
    val data: List<NotificationData>
)
