/*
 * Holds the notification details that the details screen renders on success.
 */
package ro.daltenix.app.ui.notifications.details

import ro.daltenix.app.models.NotificationDetails

data class NotificationDetailsState(
    val notification: NotificationDetails,
)
