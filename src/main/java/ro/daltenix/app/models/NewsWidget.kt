/*
 * A titled Widget of news items, with an optional slug alongside.
 */
package ro.daltenix.app.models

data class NewsWidget(
  override val title: String,
  val slug: String?,
  val news: List<News>
) : Widget
