/*
 * Wraps a NotificationChannel for the UI, copying its id, name and link id once when the object is
 * built.
 */
package ro.daltenix.app.ui.notifications

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import ro.daltenix.app.models.NotificationChannel

data class NotificationChannelState(private val notificationChannel: NotificationChannel) {
  val id: Long = notificationChannel.id
  val name: String = notificationChannel.name
  var linkId: Long? = notificationChannel.linkId
  /**
   * Held as Compose state so that toggling it recomposes its readers; it starts from the channel's
   * subscribed flag.
   */
  var selected: MutableState<Boolean> = mutableStateOf(notificationChannel.subscribed)
}
