/*
 * One news item with an optional start time, thumbnail and link.
 */
package ro.daltenix.app.models

import java.time.LocalDateTime

data class News(
  val id: Long,
  val description: String,
  val startsAt: LocalDateTime?,
  val thumbnail: String?,
  val url: String?
)
