/*
 * A title paired with the list of news items under it.
 */
package ro.daltenix.app.models

data class NewsDetails(
  val title: String,
  val news: List<News>
)
