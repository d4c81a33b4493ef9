/*
 * A notification channel with its subscribed flag and an optional linkId.
 */
package ro.daltenix.app.models

data class NotificationChannel(
  val id: Long,
  val name: String,
  val subscribed: Boolean,
  val linkId: Long?
)
